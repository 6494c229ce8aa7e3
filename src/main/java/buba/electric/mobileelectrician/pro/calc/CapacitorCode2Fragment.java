/*
 * Converts a capacitance typed into the code field into four marking codes, each shown beside the
 * standard value it was rounded to. The unit spinner scales the typed number first. Text changes
 * go through onTextChanged to recalculate. recalculate snaps the value with nearestBaseValue,
 * nearestSeriesValue or nearestStandardValue, caps it, formats it with formatCapacitance and
 * encodes it with toSeriesCode, toDigitCode, toThreeDigitCode or toCodeNotation. The field text
 * and spinner position are saved to capmarkPrefs in n() and read back in l() when a settings flag
 * is on. onActivityCreated must run before recalculate, clearResults, l or n, since they use the
 * views it looks up.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.resistor.ResistorData;

public class CapacitorCode2Fragment extends CalcKeypadFragment implements
		TextWatcher {
	/**
	 * Package-private so ClearClickListener2 can empty it; its text is the number recalculate
	 * parses.
	 */
	ElMyEdit capCodeEdit;
	private ElMySpinner unitSpinner = null;
	private SharedPreferences settingsPrefs;
	private SharedPreferences capmarkPrefs;
	/**
	 * Set from the has_three_panes resource in onActivityCreated and read by BackClickListener2.
	 */
	boolean hasThreePanes = false;
	/**
	 * Each code view (smdCap*) pairs with a value view (smdStCap*): 2 holds the letter code, 3 the
	 * digit code, 4 the three-digit code and DL the code notation.
	 */
	private TextView smdCap3View = null;
	private TextView smdCap4View = null;
	private TextView smdCapDLView = null;
	private TextView smdCap2View = null;
	private TextView smdStCap3View = null;
	private TextView smdStCap4View = null;
	private TextView smdStCapDLView = null;
	private TextView smdStCap2View = null;
	private NumberFormatter formatter = new NumberFormatter();
	private ResistorData seriesTable;
	/**
	 * Paired by index with eSeriesValues, which also has 33 entries; toSeriesCode returns
	 * letterCodes[i] for the matching eSeriesValues[i].
	 */
	private String[] letterCodes = { "A", "B", "C", "D", "E", "F", "G", "H",
			"J", "K", "a", "L", "M", "N", "b", "P", "Q", "d", "R", "e", "S",
			"f", "T", "U", "m", "V", "W", "n", "X", "t", "Y", "y", "Z" };
	/**
	 * Ascending mantissas from 1 to 9.1; the nearest-value loops depend on this order to bracket a
	 * value between neighbours.
	 */
	private double[] eSeriesValues = { 1, 1.1, 1.2, 1.3, 1.5, 1.6, 1.8, 2, 2.2,
			2.4, 2.5, 2.7, 3, 3.3, 3.5, 3.6, 3.9, 4, 4.3, 4.5, 4.7, 5, 5.1,
			5.6, 6, 6.2, 6.8, 7, 7.5, 8, 8.2, 9, 9.1 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutRes = R.layout.codecap_smd;
		settingsPrefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Mode 0 is MODE_PRIVATE; this file keeps the code text under cval and the spinner
		// position under wh.
		capmarkPrefs = getActivity().getSharedPreferences(
				getString(R.string.capmark_save_name), 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getResources().getBoolean(R.bool.has_three_panes))
			hasThreePanes = true;
		Button backBtn = (Button) getView().findViewById(R.id.button_back);
		if (!hasThreePanes)
			backBtn.setVisibility(View.VISIBLE);
		// The listener is attached even in three-pane mode, where BackClickListener2 does nothing.
		backBtn.setOnClickListener(new BackClickListener2(this));

		Button clearBtn = (Button) getView().findViewById(R.id.button_clear);
		clearBtn.setOnClickListener(new ClearClickListener2(this));
		seriesTable = new ResistorData();
		smdCap2View = (TextView) getView().findViewById(R.id.smd_cap2);
		smdCap2View.setText("n/a");
		smdCapDLView = (TextView) getView().findViewById(R.id.smd_capDL);
		smdCapDLView.setText("n/a");
		smdCap3View = (TextView) getView().findViewById(R.id.smd_cap3);
		smdCap3View.setText("n/a");
		smdCap4View = (TextView) getView().findViewById(R.id.smd_cap4);
		smdCap4View.setText("n/a");
		smdStCap2View = (TextView) getView().findViewById(R.id.smd_stcap2);
		smdStCap2View.setText("n/a");
		smdStCapDLView = (TextView) getView().findViewById(R.id.smd_stcapDL);
		smdStCapDLView.setText("n/a");
		smdStCap3View = (TextView) getView().findViewById(R.id.smd_stcap3);
		smdStCap3View.setText("n/a");
		smdStCap4View = (TextView) getView().findViewById(R.id.smd_stcap4);
		smdStCap4View.setText("n/a");

		capCodeEdit = (ElMyEdit) getView().findViewById(R.id.et_capcode_smd);
		capCodeEdit.setInputType(InputType.TYPE_NULL);
		capCodeEdit.setOnTouchListener(focusTouchListener);
		capCodeEdit.setOnFocusChangeListener(focusChangeListener);
		// This fragment is its own TextWatcher, so each change reaches onTextChanged.
		capCodeEdit.addTextChangedListener(this);
		capCodeEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		unitSpinner = (ElMySpinner) getView().findViewById(R.id.smd_ed_cap);
		ArrayAdapter adapter = new SpinnerAdapter(getActivity(),
				getResources().getStringArray(R.array.smd_edC));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		unitSpinner.setAdapter(adapter);
		unitSpinner.setOnTouchListener(editTouchListener);
		unitSpinner.setOnItemSelectedListener(new ChargeSpinnerListener(this));
	}

	@Override
	public void l() {
		super.l();
		// Restoring happens only when checkbox_vsd_preference is true; the explicit
		// recalculate(true) then runs even while edited is false.
		if (settingsPrefs.getBoolean("checkbox_vsd_preference", false)) {
			unitSpinner.setSelection(capmarkPrefs.getInt("wh", 0));
			capCodeEdit.setText(capmarkPrefs.getString("cval", ""));
		}
		recalculate(true);
	}

	@Override
	public void n() {
		super.n();
		// With edited false, later text changes do not recalculate until the flag is set back to
		// true.
		edited = false;
		SharedPreferences.Editor editor = capmarkPrefs.edit();
		editor.putString("cval", capCodeEdit.getText().toString());
		editor.putInt("wh", unitSpinner.getSelectedItemPosition());
		// commit writes synchronously, so both values are stored before this method returns.
		editor.commit();
	}

	/**
	 * Used for empty, unparsable or zero input and by ClearClickListener2.
	 */
	final void clearResults() {
		smdStCap2View.setText("n/a");
		smdStCapDLView.setText("n/a");
		smdStCap3View.setText("n/a");
		smdStCap4View.setText("n/a");
		smdCap2View.setText("n/a");
		smdCapDLView.setText("n/a");
		smdCap3View.setText("n/a");
		smdCap4View.setText("n/a");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone dot cannot be parsed, so the results are cleared instead.
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			clearResults();
		} else {
			recalculate(edited);
		}
	}

	/**
	 * Does nothing unless edit is true. Spinner position 1 multiplies by 1e3 and position 2 by
	 * 1e6, giving the base unit that formatCapacitance labels pF.
	 */
	void recalculate(boolean edit) {
		if (!edit)
			return;
		double val;
		try {
			val = Double.parseDouble(capCodeEdit.getText().toString());
		} catch (Exception e) {
			clearResults();
			return;
		}

		if (val == 0D) {
			clearResults();
			return;
		} else {

			switch (unitSpinner.getSelectedItemPosition()) {
			case 0:
				break;
			case 1:
				val *= 1e3D;
				break;
			case 2:
				val *= 1e6D;
				break;
			}
			double c_eVal = nearestBaseValue(val);
			// The 9.1e8 cap keeps toSeriesCode's exponent to one digit: 9.1e8 divides down to 9.1
			// with pwr 8.
			if (c_eVal > 9.1e8D)
				c_eVal = 9.1e8D;
			smdStCap2View.setText(formatCapacitance(c_eVal));
			smdCap2View.setText(toSeriesCode(c_eVal));

			c_eVal = nearestSeriesValue(val, 24);
			// At the 9.1e6 cap toDigitCode divides five times to 91, so the exponent is 5.
			if (c_eVal > 9.1e6D)
				c_eVal = 9.1e6D;
			smdStCap3View.setText(formatCapacitance(c_eVal));
			smdCap3View.setText(toDigitCode(c_eVal));

			c_eVal = nearestStandardValue(val);
			if (c_eVal > 98.8e6D)
				c_eVal = 98.8e6D;
			smdStCap4View.setText(formatCapacitance(c_eVal));
			smdCap4View.setText(toThreeDigitCode(c_eVal));

			// Same rounding as above, but the code-notation pair is capped ten times higher.
			c_eVal = nearestStandardValue(val);
			if (c_eVal > 98.8e7D)
				c_eVal = 98.8e7D;
			smdStCapDLView.setText(formatCapacitance(c_eVal));
			// The formatted text is split at its first space into number and unit; a value shown
			// as 4.7 nF yields 4n7.
			smdCapDLView.setText(toCodeNotation(smdStCapDLView.getText()
					.toString()
					.substring(0,
							smdStCapDLView.getText().toString().indexOf(" ")),
					smdStCapDLView.getText().toString()
							.substring(
									smdStCapDLView.getText().toString()
											.indexOf(" ") + 1)));
		}
	}

	/**
	 * Values of at least 1e6 become µF and of at least 1e3 nF; 4700 becomes 4.7 nF, while 470
	 * stays 470 pF.
	 */
	private String formatCapacitance(double capacitance) {
		String unitString = "pF";
		double capFloat = capacitance;
		if (capacitance >= 1e6D) {
			capFloat = capacitance / 1e6D;
			unitString = "\u00b5F";
		} else if (capacitance >= 1e3D) {
			capFloat = capacitance / 1e3D;
			unitString = "nF";
		}
		return formatter.format(capFloat, 3) + " " + unitString;
	}

	/**
	 * The point becomes the unit letter (4.7 nF gives 4n7). Whole numbers get the letter appended
	 * (47 pF gives 47p), and single digits get the letter plus 0 (5 pF gives 5p0). pF values
	 * starting 0. lead with p, padded to three characters (0.5 gives p50). An unknown unit returns
	 * the number unchanged.
	 */
	private String toCodeNotation(String cValue, String unit) {
		if (unit.equals("pF")) {
			if (!cValue.contains(".") && cValue.length() > 1)
				cValue += "p";
			else if (!cValue.contains(".") && cValue.length() == 1)
				cValue += "p0";
			else if (cValue.startsWith("0.")) {
				cValue = cValue.replace("0.", "p");
				if (cValue.length() <= 2)
					cValue += "0";
			} else
				cValue = cValue.replace(".", "p");
		} else if (unit.equals("nF")) {
			if (!cValue.contains(".") && cValue.length() > 1)
				cValue += "n";
			else if (!cValue.contains(".") && cValue.length() == 1)
				cValue += "n0";
			else
				cValue = cValue.replace(".", "n");

		} else if (unit.equals("\u00b5F")) {
			if (!cValue.contains(".") && cValue.length() > 1)
				cValue += "\u00b5";
			else if (!cValue.contains(".") && cValue.length() == 1)
				cValue += "\u00b50";
			else
				cValue = cValue.replace(".", "\u00b5");
		}

		return cValue;
	}

	private double nearestBaseValue(double value) {
		int prized = 0;
		double multiplier = 1D;

		if (value < eSeriesValues[0] / 10D)
			value = eSeriesValues[0] / 10D;

		// Values from 0.1 to 0.91 are multiplied by 10 and flagged with prized=1 so the result is
		// divided back. Larger ones are divided by 10 until at most 9.1, with multiplier recording
		// the scale.
		if (!(value <= eSeriesValues[eSeriesValues.length - 1] / 10D
				&& value >= eSeriesValues[0] / 10D)) {
			while (value > 9.1D) {
				value = value / 10.0D;
				multiplier = multiplier * 10.0D;
				prized = 0;
			}
		} else {
			value = value * 10D;
			multiplier = multiplier * 10D;
			prized = 1;
		}
		double res = 0;
		for (int i = 0; i < eSeriesValues.length; i++) {
			if (eSeriesValues[i] == value) {
				res = eSeriesValues[i];
				break;
			}
			// Below the first entry, 1 is weighed against the last entry scaled down to 0.91; 0.95
			// is 0.05 from 1 and 0.04 from 0.91, so 0.91 wins.
			if (eSeriesValues[i] >= value && i == 0) {
				double lower = eSeriesValues[i];
				double higher = eSeriesValues[eSeriesValues.length - 1] / 10D;
				res = lower;
				if ((lower - value) > (value - higher))
					res = higher;
				break;
			}
			// The first larger entry brackets the value, and the higher one wins ties; 4800 scales
			// to about 4.8, lies between 4.7 and 5, and yields about 4700.
			if ((eSeriesValues[i] > value)) {
				double higher = eSeriesValues[i];
				double lower = eSeriesValues[i - 1];

				res = higher;
				if ((higher - value) > (value - lower))
					res = lower;
				break;
			}
		}

		if (prized == 0)
			res = res * multiplier;
		else
			res = res / multiplier;
		return res;
	}

	/**
	 * Only values of at least 1 with a series other than 24 use e192Values; border is the largest
	 * normalised value for each table.
	 */
	private double nearestSeriesValue(double value, int series) {
		double sVal[];
		double multiplier = 1D;
		double border = 0.91D;
		if (series == 24) {
			sVal = seriesTable.e24Values;
		} else if (value < 1D) {
			sVal = seriesTable.e24Values;
		} else {
			sVal = seriesTable.e192Values;
			border = 0.988D;
		}
		if (value < sVal[0]) {
			value = sVal[0];
		}

		// Dividing until the value is at most border puts it in the table's decade; multiplier
		// restores the scale at the end.
		while (value > border) {
			value = value / 10D;
			multiplier = multiplier * 10D;
		}

		double res = 0;
		for (int i = 0; i < sVal.length; i++) {
			if (sVal[i] == value) {
				res = sVal[i];
				break;
			}
			// Below the first entry, the last entry scaled down a decade is the other candidate.
			if (sVal[i] >= value && i == 0) {
				double lower = sVal[i];
				double higher = sVal[sVal.length - 1] / 10D;
				res = lower;
				if ((lower - value) > (value - higher))
					res = higher;
				break;
			}
			if ((sVal[i] > value)) {
				double higher = sVal[i];
				double lower = sVal[i - 1];

				res = higher;
				if ((higher - value) > (value - lower))
					res = lower;
				break;
			}
		}
		res = res * multiplier;
		return res;
	}

	private double nearestStandardValue(double d) {
		d = (Math.round(d * 1000D) / 1000D);
		double c[] = new double[3];
		// E24 is tried first and then E192; if neither gives an exact hit, closestSeriesValue
		// chooses among both candidates and the input.
		double res = nearestSeriesValue(d, 24);
		c[0] = res;
		if (res != d) {
			res = nearestSeriesValue(d, 192);
			c[1] = res;
			if (res != d) {
				c[2] = d;
				res = closestSeriesValue(c, d);
			}
		}

		return res;
	}

	/**
	 * Both helpers sort series in place. The nearer neighbour of value wins and the lower one wins
	 * ties: {100, 110, 105} with 105 gives 100.
	 */
	private double closestSeriesValue(double[] series, double value) {
		double next = nextSeriesValue(series, value);
		double prev = prevSeriesValue(series, value);

		double res = prev;
		if ((next - value) < (value - prev))
			res = next;
		return res;
	}

	private double nextSeriesValue(double series[], double value) {
		series = sortAscending(series);
		int idx = 0;
		for (int i = 0; i < series.length; i++) {
			if (series[i] == value) {
				idx = i;
				break;
			}
		}
		// At the last index the previous element is returned, so both neighbours are the same; an
		// absent value leaves idx at 0.
		if (idx == series.length - 1) {
			return series[idx - 1];
		} else {
			return series[idx + 1];
		}
	}

	/**
	 * In-place selection sort that returns the same array.
	 */
	public double[] sortAscending(double variants[]) {
		for (int i = 0; i < variants.length; i++) {
			double min = variants[i];
			int minIdx = i;
			for (int j = i + 1; j < variants.length; j++) {
				if (variants[j] < min) {
					min = variants[j];
					minIdx = j;
				}
			}
			if (i != minIdx) {
				double val = variants[i];
				variants[i] = variants[minIdx];
				variants[minIdx] = val;
			}
		}
		return variants;
	}

	private double prevSeriesValue(double series[], double value) {
		series = sortAscending(series);
		int idx = 0;
		for (int i = 0; i < series.length; i++) {
			if (series[i] == value) {
				idx = i;
				break;
			}
		}
		// At index 0, series[1] is returned, matching nextSeriesValue's choice.
		if (idx == 0) {
			return series[1];
		} else {
			return series[idx - 1];
		}
	}

	/**
	 * Values from 0.1 up to 1 are multiplied by 10 and get exponent 9. The mantissa, rounded to
	 * three decimals, is looked up: 4700 becomes 4.7, index 20, letter S, code S3. With no match
	 * the code is only the exponent digit.
	 */
	private String toSeriesCode(double c_eVal) {
		int pwr = 0;
		double cVal = c_eVal;
		String code = "";
		if (cVal <= 0.1D)
			cVal = 0.1D;
		if (cVal < 1D && cVal >= 0.1D) {
			pwr = 9;
			cVal = cVal * 10D;
		} else {
			while (cVal > 9.1D) {
				cVal /= 10D;
				pwr++;
			}
		}
		for (int i = 0; i < eSeriesValues.length; i++) {
			if (eSeriesValues[i] == (Math.round(cVal * 1000D) 
					/ 1000D)) {
				code = letterCodes[i];
				break;
			}
		}
		code += String.valueOf(pwr);
		return code;
	}

	/**
	 * Under 1 the value times 100 gets suffix 8, and from 1 up to 10 the value times 10 gets 9.
	 * Larger values are divided by 10 while above 91, counting the steps as exponent: 4700 gives
	 * 47 and 2.
	 */
	private String toDigitCode(double c_eVal) {
		String code;
		if (c_eVal < 1D) {
			code = formatter.format(c_eVal * 1e2D, 2) + "8";
		} else if (c_eVal >= 1D && c_eVal < 10D) {
			code = formatter.format(c_eVal * 1e1D, 2) + "9";
		} else {
			int pwr = 0;
			while (c_eVal > 91D) {
				c_eVal /= 10D;
				pwr++;
			}
			code = formatter.format(c_eVal, 2) + formatter.format(pwr, 0);
		}
		return code;
	}

	/**
	 * Under 1 the code gets a leading 0, and up to 10 it is times 100 with suffix 8. Larger values
	 * are divided while above 988, and the decimal point is dropped. They then get 09 if shorter
	 * than 3 characters, 9 if still under 100, else the exponent: 4700 gives 470 and 1.
	 */
	private String toThreeDigitCode(double c_eVal) {
		String code;
		if (c_eVal < 1D) {
			code = "0" + formatter.format(c_eVal * 1e2D, 2) + "8";
		} else if (c_eVal >= 1D && c_eVal < 10D) {
			code = formatter.format(c_eVal * 1e2D, 2) + "8";
		} else {
			int pwr = 0;
			while (c_eVal > 988D) {
				c_eVal /= 10D;
				pwr++;
			}
			code = formatter.format(c_eVal, 3).replace(".", "");
			if (code.length() < 3)
				code += "09";
			else if (c_eVal < 100D)
				code += "9";
			else
				code += formatter.format(pwr, 0);

		}
		return code;
	}
}
