/*
 * Computes reactive-power compensation for a motor from its power (kW or HP), line voltage,
 * present and target power factor, supply frequency and two type spinners, and shows the
 * capacitance split over three phases plus the reactive power. calculate() does the math and
 * stores every figure in the shared results array, which buildReport() later reads to produce an
 * HTML report that also sizes cables for 1.5 times the computed current, so a report needs one
 * successful calculation first. The listener classes in this package receive the fragment and
 * reach its package-private fields and methods. n() saves all inputs to prefs7 and l() restores
 * them when a preference flag is set, then recalculates.
 */
package buba.electric.mobileelectrician.pro.motor;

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
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;
import java.util.List;

public class MotorCosFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * Saved inputs under the keys sort, type, ed, hz, w, u, cos and ncos; written by n() and read
	 * back by l().
	 */
	private SharedPreferences prefs7;
	/**
	 * Only its checkbox_vsd_preference flag is read, to decide whether l() restores saved input.
	 */
	private SharedPreferences defaultPrefs;
	private WireTables calculator = new WireTables();
	/**
	 * Set in e() from the has_three_panes boolean resource; while true the back button stays
	 * hidden and its listener does nothing.
	 */
	boolean threePanes = false;
	private NumberFormatter formatter = new NumberFormatter();
	private Button moreButton;
	private InputError errorBar;
	/**
	 * Package-private so ClearClickListener can reset these fields directly.
	 */
	ElMyEdit powerEdit, cosEdit, voltsEdit, newCosEdit = null;
	ElMySpinner hzSpinner, typeSpinner = null;
	private ElMySpinner edSpinner = null, obSpinner = null;

	private TextView resultView = null, resultVarView = null;
	String label = "";

	/**
	 * Ascending power steps in kW; each of the four tables below has the same 35 entries, index
	 * for index.
	 */
	private double[] ratedPowers = { 2, 3, 4, 5, 6, 7, 8, 11, 15, 18, 22, 30,
			37, 45, 55, 75, 90, 110, 132, 160, 200, 250, 280, 355, 400, 450,
			500, 1000, 1400, 1600, 2000, 2240, 3150, 4000, 5000 };

	/**
	 * One of four tables chosen by the obSpinner position (0 to 3 for A to D) in lookupCurrent.
	 */
	private double[] currentsA = { 0, 1.2, 1.7, 2.3, 2.9, 3.5, 4.6, 6, 8, 10,
			10, 12.5, 16, 17, 21, 28, 30, 37, 43, 52, 61, 71, 79, 98, 106, 117,
			175, 350, 490, 560, 700, 780, 1100, 1400, 1750 };
	private double[] currentsB = { 0, 1.1, 1.6, 2.1, 2.6, 3.2, 4.2, 5, 6, 7.5,
			9, 11, 12.5, 14, 18, 25, 27, 33, 38, 44, 53, 63, 70, 86, 97, 107,
			150, 300, 420, 480, 600, 680, 950, 1200, 1500 };
	private double[] currentsC = { 0, 1, 1.5, 2, 2.5, 3, 4, 5, 6, 7, 8, 10, 11,
			13, 17, 22, 25, 29, 36, 41, 47, 57, 63, 76, 82, 93, 125, 250, 350,
			400, 500, 560, 800, 1000, 1250 };
	private double[] currentsD = { 0, 0.7, 1.2, 1.3, 1.5, 1.7, 2, 3, 4, 5, 6,
			7.5, 9, 11, 13, 17, 20, 24, 31, 35, 43, 52, 57, 67, 78, 87, 100,
			200, 280, 320, 400, 450, 630, 800, 1000 };
	/**
	 * Backs obSpinner; updateTypeList swaps its items between two string arrays.
	 */
	private ArrayAdapter contTypeAdapter = null;

	/**
	 * Twelve values filled by calculate: 0 reactive VAr, 1 total capacitance, 2 power as entered,
	 * 3 volts, 4 Hz, 5 obSpinner index, 6 cos, 7 type index, 8 resistor or 0, 9 resulting cos, 10
	 * current, 11 unit index. Null until the first successful calculation.
	 */
	double[] results;

	final void clearResults() {

		// The button that leads to the report is locked while no valid result is shown; results
		// itself is left as it was.
		moreButton.setEnabled(false);
		resultView.setText("");
		resultView.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		showInputError(errorBar);
		resultVarView.setText("");
	}

	/*
	 * Builds the HTML report of the current result
	 */
	final String buildReport() {

		final String volString = voltsEdit.getText().toString() + " V";
		final String hzString = hzSpinner.getSelectedItem().toString() + " Hz";
		final String powerString;
		// Index 11 is the unit spinner position, where 0 means the power was typed in kW.
		if (results[11] == 0) {
			powerString = powerEdit.getText().toString() + " kW";
		} else {
			powerString = powerEdit.getText().toString() + " HP";
		}
		final String reactiveString = formatter.formatWithUnit(results[0], "VAr", 2);
		// Total capacitance is split evenly over the three phases, for example 83.8 μF prints as
		// 27.9 per phase.
		final String capacityString = "3 х "
				+ String.format("%.1f %s ", results[1] / 3, "μF");

		final String newCosString = String.format("%.2f", results[9]);

		final String currentString = String.format("%.1f %s", results[10], "A");

		final String resistorString;

		// Only compensation type 0 computes a discharge resistor; other types show a dash.
		if (results[7] == 0) {
			resistorString = "3 x "
					+ formatter.formatWithUnit(results[8] / 3, "Ω", 2);
		} else {
			resistorString = "-";
		}

		double section;
		double necsection;
		double[] results2;
		final String sectionS = "";

		// The cable is sized for 1.5 times the current in results[10]; an exception or a returned
		// section of 0 both collapse into the -1 marker that prints the error string.
		try {
			results2 = calculator.selectPyeSection(calculator.pyeSections,
					calculator.pyeCurrents, 1.5 * results[10], 1.0, true, 1.5 * results[10]);
		} catch (final Exception e) {
			results2 = new double[1];
			results2[0] = -1;
		}

		if (results2[0] == 0) {
			results2[0] = -1;
		}

		if (results2[0] == -1) {
			section = -1.0;
		} else {
			section = results2[0];
		}

		final String wireSection;

		if (results2[0] == -1) {
			wireSection = d().getString(R.string.pye_error) + sectionS;
		} else if (results2[1] > 1) {
			wireSection = String.format("%.0f x %.2f mm\u00b2", results2[1],
					section);
		} else {
			wireSection = String.format("%.0f %s", section, "mm\u00b2");
		}

		double[] results5;
		String finstring;
		try {
			results5 = calculator
					.selectNecSection(calculator.necSections,
							calculator.necCurrents,
							1.5 * results[10], 1.0, true, 1.5 * results[10]);
		} catch (final Exception e) {
			results5 = new double[1];
			results5[0] = -1;
		}

		// Same fallback as the first cable lookup: a zero section or a thrown exception becomes -1
		// and prints the NEC error string.
		if (results5[0] == 0) {
			results5[0] = -1;
		}

		if (results5[0] == -1) {
			necsection = -1.0;
		} else {
			necsection = results5[0];
		}

		if (results5[0] == -1) {
			finstring = d().getString(R.string.nec_error);
		} else if (results5[1] > 1) {
			// The NEC size text comes from formatNecSection; with parallel conductors the count is
			// prefixed, as in "2 x " plus that text.
			String mystring = calculator.formatNecSection(necsection, 2, 0);
			mystring = formatter.formatNumber(results5[1], 0) + " x " + mystring;
			finstring = mystring;
		} else {
			String mystring = calculator.formatNecSection(necsection, 2, 0);
			finstring = mystring;
		}

		final android.text.format.Time now;
		now = new android.text.format.Time(
				android.text.format.Time.getCurrentTimezone());
		now.setToNow();
		// Uses strftime-style patterns, so the output has a date line, an HTML break, then a
		// 24-hour time.
		final String date = now.format(d().getString(
				R.string.date_output)
				+ "  %d/%m/%Y<br />"
				+ d().getString(R.string.time_output)
				+ "  %k:%M");

		final String body = "<!doctype html> <html class='no-js' lang='ru'>"
				+ "<head> <meta charset='utf-8'>"
				+ "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
				+ "<meta name='author' content=''>"
				+ "<style type='text/css'>"
				+ "body {font-size:16px;}"
				+ "</style>"
				+ "</head>"
				+ "<body>"
				+ "<div class='content'>"
				+ "<p align='center'><b>"
				+ d().getString(R.string.mcomp_name)
				+ "</b></p>"
				+ "<p>"
				+ date
				+ "</p>"
				+ "<table border='1' width=100%>"
				+ "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
				+ d().getString(R.string.res_calc_label)
				+ "</b></th></tr>"
				+ "<tr><td align='center' colspan = 2>"
				+ typeSpinner.getSelectedItem().toString() + "</td>" + "<tr><td>"
				+ d().getString(R.string.motor_cos_labelvar)
				+ "</td><td align='center'>" + reactiveString + "</td></tr>"
				+ "<tr><td>"
				+ d().getString(R.string.motor_cos_resultc)
				+ "</td><td align='center'>" + capacityString + "</td>"
				+ "<tr><td>"
				+ d().getString(R.string.motor_cos_resultr)
				+ "</td><td align='center'>" + resistorString + "</td></tr>"
				+ "<tr style='background-color:yellow'><td>"
				+ d().getString(R.string.motor_cos_resultcos)
				+ "</td><td align='center'>" + newCosString + "</td></tr>"
				+ "<tr><td>"
				+ d().getString(R.string.motor_cos_resulti)
				+ "</td><td align='center'>" + currentString + "</td></tr>"
				+ "<tr><td>"
				+ d().getString(R.string.motor_cos_results)
				+ "</td><td align='center'>" + wireSection + "</td></tr>"
				+ "<tr><td>"
				+ d().getString(R.string.motor_cos_necresults)
				+ "</td><td align='center'>" + finstring + "</td></tr></table>"
				+ "<p></p>" + "<table border='1' width=100%>"

				+ "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
				+ d().getString(R.string.res_data_label)
				+ "</b></th></tr>"
				+ "<tr><td>"
				+ d().getString(R.string.motor_power)
				+ "</td><td align='center'>"
				+ powerString
				+ "</td></tr>"
				+ "<tr><td>"
				+ d().getString(R.string.motor_cos_volts)
				+ "</td><td align='center'>"
				+ volString
				+ "</td></tr>"
				+ "<tr><td>"
				+ d().getString(R.string.motor_cos_hz)
				+ "</td><td align='center'>"
				+ hzString
				+ "</td></tr><tr><td>"
				+ d().getString(R.string.motor_cos_ob)
				+ "</td><td align='center'>"
				+ obSpinner.getSelectedItem().toString()
				+ "</td></tr><tr><td>"
				+ d().getString(R.string.motor_cos_rescos)
				+ "</td><td align='center'>"
				+ cosEdit.getText().toString()
				+ "</td></tr><tr><td>"
				+ d().getString(R.string.motor_cos_resnevcos)
				+ "</td><td align='center'>"
				+ newCosEdit.getText().toString()
				+ "</td></tr></table>"
				+ "</div>" + "</body></html>";

		return body;
	}

	// Returns the tabulated limit for the given power from the table chosen by i
	private double lookupCurrent(final int i, final double power) {

		// Stays 0 when power is below the smallest step of 2 or i is not 0 to 3.
		double result = 0;

		// The loop never breaks, so the last matching index wins: the largest step not above
		// power. For power 11, t ends at 7 and table A gives 6; for power 5, t ends at 3.
		for (int t = 0; t < ratedPowers.length; t++) {

			if (power >= ratedPowers[t]) {
				switch (i) {
				case 0: {
					// Below 8 the entry one step higher is taken, so power 5 reads currentsA[4] =
					// 2.9; since t stays at most 6 here, t + 1 stays in range.
					if (power >= 8) {
						result = currentsA[t];
					} else {
						result = currentsA[t + 1];
					}

					break;
				}

				case 1: {
					if (power >= 8) {
						result = currentsB[t];
					} else {
						result = currentsB[t + 1];
					}

					break;
				}

				case 2: {
					if (power >= 8) {
						result = currentsC[t];
					} else {
						result = currentsC[t + 1];
					}

					break;
				}

				case 3: {
					if (power >= 8) {
						result = currentsD[t];
					} else {
						result = currentsD[t + 1];
					}

					break;
				}

				default: {
					break;
				}
				}
			}
		}

		return result;
	}

	/**
	 * Does nothing unless calc1 is true; onTextChanged passes the edited flag and l() passes true.
	 * On bad or zero input it clears the result instead of computing.
	 */
	void calculate(final boolean calc1) {

		if (calc1) {

			double kw, volts, cos, newcos, hz, current;

			// Any empty or non-numeric field throws here, which just hides the result.
			try {
				kw = Double.parseDouble(powerEdit.getText()
						.toString());
				volts = Double.parseDouble(voltsEdit.getText()
						.toString());
				cos = Double.parseDouble(cosEdit.getText()
						.toString());
				newcos = Double.parseDouble(newCosEdit.getText()
						.toString());
			} catch (final Exception e) {
				clearResults();
				return;
			}

			// A zero in any field would divide by zero in the formulas below, so it is treated as
			// no result.
			if (cos == 0 || newcos == 0 || volts == 0 || kw == 0) {

				clearResults();
				return;
			}

			final int i;
			final int i2;
			final int i3;
			i = typeSpinner.getSelectedItemPosition();
			i2 = edSpinner.getSelectedItemPosition();
			i3 = obSpinner.getSelectedItemPosition();

			// Spinner position 0 means 50 Hz, any other position 60 Hz.
			if (hzSpinner.getSelectedItemPosition() == 0) {
				hz = 50;
			} else {
				hz = 60;
			}

			double reactive;
			double resistor = 0;
			double capacity = 0;
			double reachedCos;
			final double powerKw;

			// Power given in HP is converted to kW
			if (i2 == 0) {
				powerKw = kw;
			} else {
				powerKw = kw * 0.7457;
			}

			switch (i) {
			case 0: {
				// Required compensation is P × (tan φ1 − tan φ2). With cos 0.8, target 0.95 and 10
				// kW: 0.75 − 0.3287 = 0.4213, so 4.213 kVAr.
				reactive = ((Math.sqrt(1 - cos * cos) / cos) - (Math
						.sqrt(1 - newcos * newcos) / newcos))
						* powerKw;

				reachedCos = 0;

				break;
			}

			case 1: {

				// Outside the 2 to 5000 kW table range the compensation is capped at half the
				// power below 2 kW or 30 percent above 5000 kW; 1.5 kW caps it at 0.75.
				if (powerKw < 2 || powerKw > 5000) {

					double limitedPower = 0;

					if (powerKw < 2) {
						limitedPower = 0.5 * powerKw;
					} else if (powerKw > 5000) {
						limitedPower = 0.3 * powerKw;
					}

					reactive = ((Math.sqrt(1 - cos * cos) / cos) - (Math
							.sqrt(1 - newcos * newcos) / newcos)) * powerKw;

					// The capped value then drives the search for the power factor this
					// compensation actually reaches.
					if (reactive > limitedPower) {
						reactive = limitedPower;
					}

					// Steps the cos down until the compensation fits into the reactive power
					for (double z = 1;; z = z - 0.001) {
						current = ((Math.sqrt(1 - cos * cos) / cos) - (Math
								.sqrt(1 - z * z) / z))
								* powerKw;

						if (current <= reactive) {
							reachedCos = z;

							break;
						}
					}

				} else {

					reactive = ((Math.sqrt(1 - cos * cos) / cos) - (Math
							.sqrt(1 - newcos * newcos) / newcos))
							* powerKw;

					double reactive2;
					// Inside the table range the cap comes from the table chosen by obSpinner for
					// this power.
					reactive2 = lookupCurrent(i3, powerKw);

					if (reactive > reactive2) {
						reactive = reactive2;
					}
					// z starts at 1, where the needed compensation is the full P × tan φ1 (7.5 for
					// cos 0.8 at 10 kW), and falls in steps of 0.001 until it fits the cap; a
					// 4.213 cap stops near 0.95.
					for (double z = 1;; z = z - 0.001) {
						current = ((Math.sqrt(1 - cos * cos) / cos) - (Math
								.sqrt(1 - z * z) / z))
								* powerKw;

						if (current <= reactive) {

							reachedCos = z;
							break;
						}
					}
				}

				break;
			}

			default: {
				reactive = 0;
				reachedCos = 0;
				break;
			}
			}

			// Type 0 derives a resistor from (U/1000)² / Q × 10⁶ × 15; 400 V and 4.213 kVAr give
			// about 569,700.
			if (i == 0) {
				double power;

				try {
					power = volts / 1000;
					power = power * power / reactive;
					resistor = power * Math.pow(10, 6) * 15;
				} catch (final Exception e) {
					return;
				}

			} else {
				// Type 1 reports the reached cos instead of the typed target, so results[9] holds
				// it.
				newcos = reachedCos;
			}

			{
				// C = Q × 10⁹ / (2π f U²) with Q in kVAr gives microfarads; 4.213 kVAr at 50 Hz
				// and 400 V gives about 83.8 in total.
				capacity = (reactive * Math.pow(10, 9))
						/ (6.28318 * hz * (volts * volts));
				resultView.setText("3 x "
						+ formatter.formatNumber(capacity / 3, 0)
						+ " μF");
				double S;
				// Three-phase current I = Q / (√3 × U) with U in kV; 4.213 / (1.732 × 0.4) ≈ 6.08,
				// stored at index 10.
				S = reactive / (volts / 1000 * Math.sqrt(3));
				resultVarView.setText(formatter
						.formatWithUnit(reactive * 1000, "VAr", 2));
				// The resistor slot is 0 when cos equals newcos; for type 1 that compares against
				// the reached cos.
				results = new double[] { reactive * 1000, capacity, kw, volts,
						hz, i3, cos, i, cos == newcos ? 0 : resistor, newcos,
						S, i2 };
			}

			// Hides the error bar and enables More only after results holds a fresh set.
			errorBar.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);
			moreButton.setEnabled(true);
		}

	}

	void updateTypeList(final int tag) {

		final String[] typesString;

		// Tag 0 picks the motor_cont_type array; any other tag picks motor_cont_type60.
		if (tag == 0) {
			typesString = d().getStringArray(
					R.array.motor_cont_type);
		} else {
			typesString = d().getStringArray(
					R.array.motor_cont_type60);
		}

		// Only refills an adapter that exists and already has items; obSpinner's selected position
		// is not reset.
		if (contTypeAdapter != null && contTypeAdapter.getCount() != 0) {

			contTypeAdapter.clear();

			for (final String item : typesString) {
				contTypeAdapter.add(item);
			}
		}

	}

	@Override
	public void afterTextChanged(final Editable arg0) {

	}

	@Override
	public void beforeTextChanged(final CharSequence arg0, final int arg1,
			final int arg2, final int arg3) {
	}

	/*
	 * Sets the layout and opens the preferences
	 */
	@Override
	public void d(final Bundle savedInstanceState) {

		super.d(savedInstanceState);

		layoutRes = R.layout.motorup_cos;

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());

		// Mode 0 is the private mode, so the saved inputs belong to this app alone.
		prefs7 = c()
				.getSharedPreferences(
						a(R.string.mcossave_name),
						0);
	}

	/*
	 * Finds the views and sets up their listeners
	 */
	@Override
	public void e(final Bundle savedInstanceState) {
		super.e(savedInstanceState);

		// Once true it is never set back to false in this class.
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}

		final Button btnBack = (Button) k().findViewById(R.id.button_back);
		// The back button is only made visible on layouts without three panes; its listener is
		// attached either way.
		if (!threePanes) {
			btnBack.setVisibility(View.VISIBLE);
		}

		btnBack.setOnClickListener(new BackClickListener(this));

		final Button clearButton = (Button) k().findViewById(
				R.id.button_clear);
		clearButton.setOnClickListener(new ClearClickListener(this));

		moreButton = (Button) k().findViewById(R.id.button_more);

		// Stays disabled until a result is calculated
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new MotorCosDetailListener(this));

		resultView = (TextView) k().findViewById(
				R.id.tv_motorcosc_res);
		resultVarView = (TextView) k()
				.findViewById(R.id.tv_motor_cos_resv);

		errorBar = (InputError) k().findViewById(R.id.errBar);

		powerEdit = (ElMyEdit) k().findViewById(
				R.id.et_motorcos_kw);
		// TYPE_NULL keeps the system soft keyboard from opening for this field; touch and focus go
		// through the shared listeners.
		powerEdit.setInputType(InputType.TYPE_NULL);
		powerEdit.setOnTouchListener(focusTouchListener);
		powerEdit.setOnFocusChangeListener(focusChangeListener);

		// Only powerEdit and voltsEdit use this fragment as their text watcher; the two cos fields
		// get their own watchers at the end of this method.
		powerEdit.addTextChangedListener(this);

		powerEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		cosEdit = (ElMyEdit) k().findViewById(
				R.id.et_cosmotor_cos);
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);

		cosEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		newCosEdit = (ElMyEdit) k().findViewById(
				R.id.et_motorcos_newcos);
		newCosEdit.setInputType(InputType.TYPE_NULL);

		newCosEdit.setOnTouchListener(focusTouchListener);
		newCosEdit.setOnFocusChangeListener(focusChangeListener);

		newCosEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		voltsEdit = (ElMyEdit) k().findViewById(
				R.id.et_cosmotor_volts);
		voltsEdit.setInputType(InputType.TYPE_NULL);
		voltsEdit.setOnTouchListener(focusTouchListener);
		voltsEdit.setOnFocusChangeListener(focusChangeListener);
		voltsEdit.addTextChangedListener(this);
		voltsEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		hzSpinner = (ElMySpinner) k().findViewById(
				R.id.sp_cosmotor_hz);

		final ArrayAdapter adapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.motor_hz));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		hzSpinner.setAdapter(adapter);
		hzSpinner.setOnTouchListener(spinnerTouchListener);
		hzSpinner.setOnItemSelectedListener(new CalcSpinnerListener(this));

		typeSpinner = (ElMySpinner) k().findViewById(
				R.id.motorupcos_type);

		final ArrayAdapter adapter2 = new SpinnerAdapter(c(),
				d().getStringArray(R.array.motor_c_cont));
		adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

		typeSpinner.setAdapter(adapter2);
		typeSpinner.setOnTouchListener(spinnerTouchListener);
		typeSpinner
				.setOnItemSelectedListener(new SpinnerRecalcListenerAlt(this));

		edSpinner = (ElMySpinner) k().findViewById(
				R.id.motorcosw_ed);

		final ArrayAdapter adapter3 = new SpinnerAdapter(c(),
				d().getStringArray(R.array.motor_pow_ed));
		adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);

		edSpinner.setAdapter(adapter3);
		edSpinner.setOnTouchListener(spinnerTouchListener);
		edSpinner
				.setOnItemSelectedListener(new SpinnerRecalcListenerSecond(this));

		obSpinner = (ElMySpinner) k().findViewById(
				R.id.motorcos_ob);

		// A growable ArrayList is built from the array because updateTypeList later clears and
		// refills this same adapter.
		final List<String> typeList = new ArrayList<String>();

		final int length = d().getStringArray(
				R.array.motor_cont_type).length;
		for (int i = 0; i < length; i++) {
			typeList.add(String.valueOf(d().getStringArray(
					R.array.motor_cont_type)[i]));
		}

		contTypeAdapter = new SpinnerAdapter(c(), typeList);
		contTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		obSpinner.setAdapter(contTypeAdapter);
		obSpinner.setOnTouchListener(spinnerTouchListener);
		obSpinner.setOnItemSelectedListener(new SpinnerRecalcListener(
				this));

		// Added after all views exist, since the cos watchers work on this fragment.
		cosEdit.addTextChangedListener(new CosFirstTextWatcher(this));
		newCosEdit.addTextChangedListener(new CosSecondTextWatcher(this));

	}

	/*
	 * Restores the saved input when enabled and recalculates
	 */
	@Override
	public void l() {
		super.l();

		// Spinners are set before the text fields, so their positions are in place when the
		// restored text arrives.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			typeSpinner.setSelection(prefs7.getInt("sort", 0));
			edSpinner.setSelection(prefs7.getInt("ed", 0));
			obSpinner.setSelection(prefs7.getInt("type", 0));
			hzSpinner.setSelection(prefs7.getInt("hz", 0));

			cosEdit.setText(prefs7.getString("cos", ""));
			newCosEdit.setText(prefs7.getString("ncos", ""));
			powerEdit.setText(prefs7.getString("w", ""));
			voltsEdit.setText(prefs7.getString("u", ""));
		}

		// Runs even when nothing was restored, so a result is shown for whatever the fields hold.
		voltsEdit.requestFocus();
		calculate(true);

	}

	/*
	 * Saves the current input
	 */
	@Override
	public void n() {
		super.n();
		// edited is reset before the save.
		edited = false;

		final SharedPreferences.Editor editor7 = prefs7.edit();
		editor7.putInt("sort", typeSpinner.getSelectedItemPosition());
		editor7.putInt("type", obSpinner.getSelectedItemPosition());
		editor7.putInt("ed", edSpinner.getSelectedItemPosition());
		editor7.putInt("hz", hzSpinner.getSelectedItemPosition());
		editor7.putString("w", powerEdit.getText().toString());
		editor7.putString("u", voltsEdit.getText().toString());
		editor7.putString("cos", cosEdit.getText().toString());
		editor7.putString("ncos", newCosEdit.getText().toString());

		// commit() writes synchronously, so the values are stored before this method returns.
		editor7.commit();
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

		// An empty field or a lone decimal point cannot be parsed, so the old result is cleared
		// instead; otherwise a recalculation happens only while edited is true.
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			clearResults();
		} else {
			calculate(edited);
		}
	}

}
