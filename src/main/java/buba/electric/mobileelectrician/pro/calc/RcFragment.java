/*
 * Combines up to three groups of capacitors (mode 0) or resistors (mode 1) in parallel or in
 * series and shows the total with a unit prefix. Each field takes a space-separated list of
 * values, and each field's scale is one thousandth of the one before it. Every text change or
 * radio switch from RcModeListener reruns recalculate, but only while edited is set.
 * RcClearListener and n() clear that flag. l() optionally restores fields and the series choice
 * from a private preferences file, then forces one pass with recalculate(true). mode comes from
 * the "Number" argument and selects both labels and stored keys.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.MultiNumberInputFilter;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;

public class RcFragment extends CalcKeypadFragment implements TextWatcher {

	private RadioGroup rgrop;
	private SharedPreferences savedState;
	private SharedPreferences prefs2;
	/**
	 * Set in e() from the has_three_panes resource; when true, the close button is not made
	 * visible here and RcModeListener writes no title.
	 */
	boolean threePanes = false;
	/**
	 * 0 selects capacitance, 1 resistance; any other value leaves the labels unset and the result
	 * field untouched by recalculate.
	 */
	int mode = 0;
	ElMyEdit et1;
	ElMyEdit et2;
	ElMyEdit et3;
	private TextView resultfield = null;
	/**
	 * true for series, false for parallel; written only by RcModeListener and saved per mode in
	 * n().
	 */
	boolean series = false;

	private NumberFormatter q = new NumberFormatter();

	// Formats a capacitance given in microfarads with a p/n/µ prefix
	private String getCapacityMU(double c, String units) {
		String multiplier;
		// Values below 1e-3 µF are shown in pF, e.g. 0.00047 becomes 470 p.
		if (c < 1e-3) {
			c *= 1000000;
			multiplier = "p";
		} else if (c < 0.9 && c >= 1e-3) {
			multiplier = "n";
			c *= 1000;
		} else
			multiplier = "\u00B5";

		return q.formatValue(c, 3) + " " + multiplier + units;
	}

	// Formats a resistance given in megaohms with a k/M prefix
	private String getResistanceMU(double c, String units) {
		// Below 1e-3 MΩ the value is scaled to plain ohms, e.g. 0.00022 gives 220 Ω; below 0.9 it
		// gets k, so 0.0047 gives 4.7 kΩ, otherwise M.
		if (c < 1e-3)
			c *= 1000000;
		else if (c < 0.9 && c >= 1e-3) {
			units = "k" + units;
			c *= 1000;
		} else
			units = "M" + units;
		return q.formatValue(c, 3) + " " + units;
	}

	/*
	 * Парсинг последовательной емкости
	 */
	public double parseValue(String text) {
		// Returns the reciprocal of the sum of reciprocals of the space-separated values, or -1 as
		// soon as a token fails to parse.
		double result = 0;
		// The trailing space makes the last token end on a separator like the others.
		text = text.trim() + " ";
		char[] ch = text.toCharArray();
		int count = 0;
		String str = "";
		for (int i = 0; i < ch.length; i++) {
			str += ch[i];
			// count tracks consecutive spaces, so only the first space after a token parses it;
			// extra spaces add nothing and are discarded.
			if (ch[i] == ' ') {
				count++;
				try {
					// Zero or negative values are skipped rather than summed; e.g. "2 2" gives 1/2
					// + 1/2 = 1 and returns 1. Double.parseDouble ignores the trailing space in
					// str.
					if ((count == 1) && (Double.parseDouble(str) > 0))
						result += 1 / Double.parseDouble(str);
					str = "";
				} catch (Exception e) {
					return -1;
				}
			} else
				count = 0;
		}
		// With no positive value, result stays 0 and 1/0 gives positive infinity, not -1.
		return 1 / result;
	}

	/*
	 * Парсинг последовательного сопротивления
	 */
	public double parseSeries(String text) {
		// Adds the space-separated values, e.g. "1 2.2" returns 3.2, or returns -1 as soon as a
		// token is not a number; tokens are split as in parseValue.
		double result = 0;
		text = text.trim() + " ";
		char[] ch = text.toCharArray();
		int count = 0;
		String str = "";
		for (int i = 0; i < ch.length; i++) {
			str += ch[i];
			if (ch[i] == ' ') {
				count++;
				try {
					if ((count == 1))
						result += Double.parseDouble(str);
				} catch (Exception e) {
					return -1;
				}
				str = "";
			} else
				count = 0;
		}
		return result;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void d(Bundle savedInstanceState) {
		// Sets the layout resource and opens the default preferences, which hold the restore
		// switch, plus a private file named by rcsave_name for the inputs.
		super.d(savedInstanceState);
		layoutRes = R.layout.calc_rc_connect;
		prefs2 = android.preference.PreferenceManager
				.getDefaultSharedPreferences(c());
		savedState = c().getSharedPreferences(
				a(R.string.rcsave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}
		Bundle arguments = b();
		// A missing argument gives 0, so the fragment falls back to capacitance.
		mode = arguments.getInt("Number", 0);
		TextView tv_plus = (TextView) k()
				.findViewById(R.id.tv_plus);
		TextView tv_plus1 = (TextView) k()
				.findViewById(R.id.tv_plus1);
		tv_plus.setText("+");
		tv_plus1.setText("+");

		TextView rc_tv1 = (TextView) k().findViewById(R.id.rc_tv1);
		TextView rc_tv2 = (TextView) k().findViewById(R.id.rc_tv2);
		TextView rc_tv3 = (TextView) k().findViewById(R.id.rc_tv3);
		resultfield = (TextView) k().findViewById(R.id.rc_res);
		TextView rc_res_label = (TextView) k().findViewById(R.id.rc_res_label);
		rgrop = (RadioGroup) k().findViewById(R.id.radioGroup);
		rgrop.setOnCheckedChangeListener(new RcModeListener(this));

		et1 = (ElMyEdit) k().findViewById(R.id.rc_et1);
		// TYPE_NULL keeps the system keyboard away; the fields get the inherited
		// focusTouchListener and focusChangeListener, and MultiNumberInputFilter limits the text.
		et1.setInputType(InputType.TYPE_NULL);
		et1.setOnTouchListener(focusTouchListener);
		et1.setOnFocusChangeListener(focusChangeListener);
		// All three fields report to this fragment's onTextChanged, so a change in any of them
		// reruns recalculate.
		et1.addTextChangedListener(this);
		et1
				.setFilters(new InputFilter[] { new MultiNumberInputFilter()});

		et2 = (ElMyEdit) k().findViewById(R.id.rc_et2);
		et2.setInputType(InputType.TYPE_NULL);
		et2.setOnTouchListener(focusTouchListener);
		et2.setOnFocusChangeListener(focusChangeListener);
		et2.addTextChangedListener(this);
		et2
				.setFilters(new InputFilter[] { new MultiNumberInputFilter()});

		et3 = (ElMyEdit) k().findViewById(R.id.rc_et3);
		et3.setInputType(InputType.TYPE_NULL);
		et3.setOnTouchListener(focusTouchListener);
		et3.setOnFocusChangeListener(focusChangeListener);
		et3.addTextChangedListener(this);
		et3
				.setFilters(new InputFilter[] { new MultiNumberInputFilter()});
		k().findViewById(R.id.rcp).setOnTouchListener(
				editTouchListener);
		k().findViewById(R.id.rcs).setOnTouchListener(
				editTouchListener);
		// The three labels step down three decades per field, matching the /1000 and /1000000
		// scaling in recalculate.
		switch (mode) {
		case 0:
			rc_res_label.setText(d().getString(R.string.general_c));
			resultfield.setText("O \u00B5F");
			rc_tv1.setText(R.string.etmF_name);
			rc_tv2.setText(R.string.etnF_name);
			rc_tv3.setText(R.string.etpF_name);
			break;
		case 1:
			rc_res_label.setText(d().getString(R.string.general_r));
			resultfield.setText("O \u03A9");
			rc_tv1.setText(R.string.etMOm_name);
			rc_tv2.setText(R.string.etKOm_name);
			rc_tv3.setText(R.string.etOm_name);
			break;
		default:
			break;
		}
		Button bClose = (Button) k().findViewById(
				R.id.button_back);
		if (!threePanes) {
			bClose.setVisibility(View.VISIBLE);
		}
		bClose.setOnClickListener(new RcCloseListener(this));
		((Button) k().findViewById(
				R.id.button_clear))
				.setOnClickListener(new RcClearListener(this));
	}

	@Override
	public void l() {
		super.l();
		// Inputs are restored only when checkbox_vsd_preference is on; modes 0 and 1 keep separate
		// keys, so each calculator reopens with its own values.
		if (prefs2.getBoolean("checkbox_vsd_preference", false)) {

			switch (mode) {
			case 0:
				et1.setText(savedState.getString("c1", ""));
				et2.setText(savedState.getString("c2", ""));
				et3.setText(savedState.getString("c3", ""));
				// Checking a radio button fires RcModeListener, which sets series to match the
				// saved choice.
				if (!savedState.getBoolean("cseries", false))
					rgrop.check(R.id.rcp);
				else
					rgrop.check(R.id.rcs);
				break;
			case 1:
				et1.setText(savedState.getString("r1", ""));
				et2.setText(savedState.getString("r2", ""));
				et3.setText(savedState.getString("r3", ""));
				if (!savedState.getBoolean("rseries", false))
					rgrop.check(R.id.rcp);
				else
					rgrop.check(R.id.rcs);
				break;
			default:
				break;
			}
		}
		// Forces one pass so restored values appear regardless of edited; with all fields empty
		// every branch ends at showZero.
		et1.requestFocus();
		recalculate(true);
	}

	@Override
	public void n() {
		super.n();
		// Clearing edited means text set during the next restore in l() returns early from
		// recalculate, provided nothing sets it in between, leaving the forced pass to compute.
		edited = false;
		SharedPreferences.Editor ed = savedState.edit();
		switch (mode) {
		case 0:
			ed.putString("c1", et1.getText().toString());
			ed.putString("c2", et2.getText().toString());
			ed.putString("c3", et3.getText().toString());
			ed.putBoolean("cseries", series);
			break;
		case 1:
			ed.putString("r1", et1.getText().toString());
			ed.putString("r2", et2.getText().toString());
			ed.putString("r3", et3.getText().toString());
			ed.putBoolean("rseries", series);
			break;
		default:
			break;
		}
		// commit() writes the values before returning.
		ed.commit();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		recalculate(edited);
	}

	void recalculate(boolean edited) {
		// Text changes and radio switches pass the current edited flag, so nothing is computed
		// until the inherited flag is set; l() bypasses this with true.
		if (!edited)
			return;
		// Empty fields keep 0 and drop out of the sums below.
		double result = 0;
		double a = 0;
		double b = 0;
		double c = 0;
		switch (mode) {
		case 0:
			// Capacitors in parallel add, so each field is a plain sum from parseSeries.
			if (!series) {
				if (!"".equals(et1.getText().toString().trim())
						&& ((a = parseSeries(et1.getText().toString())) == -1)) {
					resultfield.setText("Input error!");
					return;
				}
				if (!"".equals(et2.getText().toString().trim())
						&& ((b = parseSeries(et2.getText().toString())) == -1)) {
					resultfield.setText("Input error!");
					return;
				}
				if (!"".equals(et3.getText().toString().trim())
						&& ((c = parseSeries(et3.getText().toString())) == -1)) {
					resultfield.setText("Input error!");
					return;
				}
				// Everything is brought to the et1 scale, e.g. "1", "470" and empty give 1 + 0.47
				// = 1.47 µF.
				result = a + b / 1000 + c / 1000000;
			} else {
				// Series capacitors: each field's combined value from parseValue is inverted into
				// a reciprocal; a parse failure gives 1/-1 = -1, which this check still catches.
				if (!"".equals(et1.getText().toString().trim())
						&& ((a = 1 / parseValue(et1.getText().toString())) == -1)) {
					resultfield.setText("input error!");
					return;
				}
				if (!"".equals(et2.getText().toString().trim())) {
					b = parseValue(et2.getText().toString());
					if (b == -1) {
						resultfield.setText("input error!");
						return;
					}
					// Dividing by 1000 converts to the et1 scale before inverting, e.g. 470
					// becomes 0.47 and contributes about 2.13.
					b = 1 / (b / 1000);
				}
				if (!"".equals(et3.getText().toString().trim())) {
					c = parseValue(et3.getText().toString());
					if (c == -1) {
						resultfield.setText("input error!");
						return;
					}
					c = 1 / (c / 1000000);
				}
				double x = a + b + c;
				// Summed reciprocals are inverted again; "2 2" in et1 alone gives a = 1 and a
				// result of 1 µF, and all-empty fields give x = 0 and result 0.
				result = (x > 0) ? 1 / x : 0;
			}
			break;
		case 1:
			// Resistors in parallel use reciprocals as series capacitors do, with the result at
			// the MΩ scale that getResistanceMU prefixes.
			if (!series) {
				if (!"".equals(et1.getText().toString().trim())) {
					a = parseValue(et1.getText().toString());
					if (a == -1) {
						resultfield.setText("input error!");
						return;
					}
					// A field holding only zeros gets infinity from parseValue and so adds 0 here.
					a = 1 / a;
				}
				if (!"".equals(et2.getText().toString().trim())) {
					b = parseValue(et2.getText().toString());
					if (b == -1) {
						resultfield.setText("input error!");
						return;
					}
					b = 1 / (b / 1000);
				}
				if (!"".equals(et3.getText().toString().trim())) {
					c = parseValue(et3.getText().toString());
					if (c == -1) {
						resultfield.setText("input error!");
						return;
					}
					c = 1 / (c / 1000000);
				}
				double x = a + b + c;
				result = (x > 0) ? 1 / x : 0;
			} else {
				if (!"".equals(et1.getText().toString().trim())
						&& ((a = parseSeries(et1.getText().toString())) == -1)) {
					resultfield.setText("input error!");
					return;
				}
				if (!"".equals(et2.getText().toString().trim())
						&& ((b = parseSeries(et2.getText().toString())) == -1)) {
					resultfield.setText("input error!");
					return;
				}
				if (!"".equals(et3.getText().toString().trim())
						&& ((c = parseSeries(et3.getText().toString())) == -1)) {
					resultfield.setText("input error!");
					return;
				}
				// Series resistors add at the MΩ scale, e.g. 1, 470 and 100 in the three fields
				// give 1.4701.
				result = a + b / 1000 + c / 1000000;
			}
			break;
		default:
			break;
		}
		// A zero total, from empty or all-zero fields, shows the mode's zero text; anything else
		// is formatted with a p/n/µ or k/M prefix.
		if (result == 0)
			showZero(mode);
		else
			switch (mode) {
			case 0:
				resultfield.setText(getCapacityMU(result, "F"));
				break;
			case 1:
				resultfield.setText(getResistanceMU(result, "\u03A9"));
				break;
			default:
				break;
			}
	}

	/**
	 * Writes the zero reading for mode 0 or 1; other tags leave the field as it is.
	 */
	void showZero(int tag) {
		switch (tag) {
		case 0:
			resultfield.setText("0 \u00B5F");
			break;
		case 1:
			resultfield.setText("0 \u03A9");
			break;
		default:
			break;
		}
	}
}
