package buba.electric.mobileelectrician.pro.resistor;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.DigitsInputFilter;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

/**
 *
 * LED series resistor calculator
 *
 * <ol>
 *     <li>theoretical resistor value<br>
 *         [R (Ω) = (U<sub>s</sub> - U<sub>led</sub> * count) / (I(mA) * k / 1000)]</li>
 *     <li>resistor power, rounded up to the next standard power rating<br>
 *         [P (watt) = k * I(mA) * (U<sub>s</sub> - U<sub>led</sub> * count) / 1000]</li>
 *     <li>the tolerance of the selected series is subtracted from R, and the result is rounded
 *         up to the next standard value of the <b>E12</b>, <b>E24</b>, <b>E48</b>, <b>E96</b> or <b>E192</b> series</li>
 *     <li>k is 0.75 when de-rating is enabled, 1 otherwise</li>
 * </ol>
 *
 */

public class LedCalcFragment extends CalcKeypadFragment implements TextWatcher {

	private SharedPreferences savedState;

	private SharedPreferences defaultPrefs;

	// input field for source voltage
	ElMyEdit supplyVoltageEdit;

	// input for led voltage
	ElMyEdit ledVoltageEdit;

	// input for led current in mA
	ElMyEdit ledCurrentEdit;

	// input for how many leds are connected in series
	ElMyEdit ledCountEdit;

	// output error bar
	private InputError errorBar;

	// input image for if we do derating or not
	ImageView deratingImage;

	// toggle if we perform derating calculation or not
	boolean deratingEnabled = false;

	// calculated resistance output
	private TextView resistanceOutput = null;
	
	// calculated resistance standard value output
	private TextView resistanceStdOutput = null;
	
	// spinner for holding the standard value for resistor calculations (round up to next)
	ElMySpinner standardSpinner = null;

	private NumberFormatter formatter = new NumberFormatter();

	// flag true if we are running three pane layout
	boolean hasThreePanes = false;

	// E24 standard base series
	private double[] e24Values = { 1.0, 1.1, 1.2, 1.3, 1.5, 1.6, 1.8, 2.0, 2.2,
			2.4, 2.7, 3.0, 3.3, 3.6, 3.9, 4.3, 4.7, 5.1, 5.6, 6.2, 6.8, 7.5,
			8.2, 9.1 };

	// E12 standard base series
	private double[] e12Values = { 1.0, 1.2, 1.5, 1.8, 2.2, 2.7, 3.3, 3.9, 4.7,
			5.6, 6.8, 8.2 };

	// standard resistor power ratings in watt
	private double[] decadeMultipliers = { 0.01, 0.025, 0.05, 0.125, 0.25, 0.5,
			1, 2, 5, 10 };

	/**
	 * Returns the smallest standard power rating at or above dbl, for example 0.3 gives 0.5. Above
	 * 10 W it rounds up to a whole watt, so 12.2 gives 13.
	 */
	private double roundUpToMultiplier(double dbl) {

		// above the largest rating, round up to the next whole watt
		double retVal = Math.ceil(dbl);
		for (double mult : decadeMultipliers) {
			if (mult >= dbl) {
				retVal = mult;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Generates series values 10^(i/series) and returns the first one at or above dbl, scaled back
	 * to dbl's decade. For series 96, 250 is scaled to 2.5 with multiplier 100, then 10^(38/96) ≈
	 * 2.49 is too small and 10^(39/96) ≈ 2.55 gives ≈ 255.
	 */
	private double nearestSeriesValue(double dbl, int series) {
		// determine max value for this will dictate
		// how many decades of formated values we need
		double max = 0;
		switch (series) {
		case 48:
			max = 9.53;
			break;
		case 96:
			max = 9.76;
			break;
		case 192:
			max = 9.88;
			break;
		}
		double multiplier = 1.0;
		// Divides by 10 until the value fits the first decade, and multiplier keeps the scale for
		// the result.
		while (dbl > max) {
			dbl = dbl / 10;
			multiplier = multiplier * 10;
		}
		double retVal = 0.0;
		// If no value in the decade reaches dbl, the last generated value is returned without the
		// multiplier.
		for (int i = 0; i < series; i++) {
			// generate the series values one by one
			retVal = Math.pow(10, ((double) i / series));

			// when we find first higher value than we are looking for, round
			// up to that one
			if (retVal >= dbl) {
				retVal = retVal * multiplier;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Scales the value to M, k or m and formats it with one decimal, for example 2200 gives 2.2 kΩ
	 * and 0.05 gives 50.0 mW.
	 */
	private String formatWithPrefix(double value, String units) {

		String title = units;
		double temp;

		temp = value;

		if (temp >= 1E6) {
			title = "M" + units;
			temp = temp / 1E6;

		} else if (temp >= 1E3) {
			title = "k" + units;
			temp = temp / 1E3;

		} else if (temp < 1) {
			title = "m" + units;
			temp = temp * 1E3;
		}
		return formatter.format(temp, 1) + " " + title;
	}

	/**
	 * Returns the first E12 or E24 base value at or above dbl in its decade, times the decade
	 * multiplier. For example 430 with E12 becomes 4.3 × 100, then 4.7 × 100 = 470.
	 */
	private double nextStandardValue(double dbl, int series) {

		// set base series
		double[] baseValues = new double[] {};

		double retVal = 0.0;

		switch (series) {

		case 12:
			baseValues = e12Values;
			break;
		case 24:
			baseValues = e24Values;
			break;
		}

		// determine max value for this will dictate
		// how many decades of formated values we need
		double max = 0;
		switch (series) {
		case 12:
			max = 8.2;
			break;
		case 24:
			max = 9.1;
			break;
		}

		double multiplier = 1.0;
		while (dbl > max) {
			dbl = dbl / 10;
			multiplier = multiplier * 10;
		}

		// Returns 0 when no base value reaches dbl, and for any series other than 12 or 24, since
		// baseValues is then empty.
		for (double d : baseValues) {
			if (d >= dbl) {
				retVal = d;
				break;
			}
		}
		return retVal * multiplier;
	}

	private String formatResistance(double value, String units) {

		String title = units;
		double temp;

		temp = value;

		if (temp >= 1E6) {
			title = "M" + units;
			temp = temp / 1E6;
		} else if (temp >= 1E3) {
			title = "k" + units;
			temp = temp / 1E3;
		} else if (temp < 1) {
			title = "m" + units;
			// Below 1 the value is replaced by 1E3 itself, not scaled.
			temp = 1E3;
		}

		// limit display to 3 significant digits
		if (temp > 100 && temp < 1000) {
			return formatter.format(temp, 0) + " " + title;
		}
		if (temp > 10 && temp < 100) {
			return formatter.format(temp, 1) + " " + title;
		} else {
			return formatter.format(temp, 1) + " " + title;
		}
	}

	/**
	 * Does nothing unless edited1 is true. Invalid input and a non-positive result clear the
	 * standard output through showError.
	 */
	void calculate(boolean edited1) {
		if (edited1) {
			double source = 0; // source voltage
			double k = 1; // derating factor
			double led = 0; // led test current
			double modul = 0; // number of led modules in series
			double ledVoltage = 0; // led voltage
			double calcRes = 0;
			double calcResNext = 1; // next standard resistance value found for calc 

			try {
				source = Double.parseDouble(supplyVoltageEdit.getText()
						.toString());
				ledVoltage = Double.parseDouble(ledVoltageEdit.getText().toString());
				led = Double.parseDouble(ledCurrentEdit.getText().toString());
				modul = Double.parseDouble(ledCountEdit.getText().toString());
			} catch (Exception ex) {
				// exception will mean values are invalid, so no calculate
				showError(0);
				return;
			}

			// Zero or negative inputs count as invalid, which also guards the division by current.
			if (source <= 0 || ledVoltage <= 0 || led <= 0 || modul <= 0) {
				// values are invalid, so no calculate
				showError(0);
			} else {

				// if we have derating checked, set this k factor
				if (deratingEnabled) {
					k = 0.75;
				}

				// calculated theoretical resistance
				calcRes = (source - ledVoltage * modul) / ((led * k) / 1000);
				// Zero or negative means the LED chain drops at least the supply voltage.
				if (calcRes <= 0) {
					// not valid calculated resistor value
					showError(1);
					
				} else {
					
					// calculate the resistor loadpower
					double power = k * led * (source - (ledVoltage * modul)) / 1000;
					
					double calcResMin;
					
					// subtract the series tolerance and round up to the next
					// standard value (E-12, E-24, E-48, E-96 or E-192)
					switch (standardSpinner.getSelectedItemPosition()) {
					case 0:
						// first find the minimum resistance value and then round up to 
						// nearest standard resistance value E_12
						calcResMin = calcRes - 0.10 * calcRes;
						calcResNext = nextStandardValue(calcResMin, 12);
						break;
					case 1:
						// first find the minimum resistance value and then round up to 
						// nearest standard resistance value E_24
						calcResMin = calcRes - 0.05 * calcRes;
						calcResNext = nextStandardValue(calcResMin, 24);
						break;
					case 2:
						// first find the minimum resistance value and then round up to 
						// nearest standard resistance value E_48
						calcResMin = calcRes - 0.02 * calcRes;
						calcResNext = nearestSeriesValue(calcResMin, 48);
						break;
					case 3:
						// first find the minimum resistance value and then round up to 
						// nearest standard resistance value E_96
						calcResMin = calcRes - 0.01 * calcRes;
						calcResNext = nearestSeriesValue(calcResMin, 96);
						break;
					case 4:
						// first find the minimum resistance value and then round up to 
						// nearest standard resistance value E_192
						calcResMin = calcRes - 0.005 * calcRes;
						calcResNext = nearestSeriesValue(calcResMin, 192);
						break;
					default:
						break;
					}					
					
					// round the power up to a standard rating
					double standardPower = roundUpToMultiplier(power);
					
					// Shows the theoretical resistance and power, followed by the standard
					// resistor and rating on the second output.
					resistanceOutput.setText(formatWithPrefix(calcRes, "Ω") + " | "
							+ formatWithPrefix(power, "W"));
					
					resistanceStdOutput.setText(formatResistance(calcResNext, "Ω") + " | "
							+ String.valueOf(standardPower) + " W");
					errorBar.setVisibility(View.GONE);
					resistanceOutput.setVisibility(View.VISIBLE);

				}
			}

		}

	}

	/**
	 * 0 shows the input error bar and validates the fields; any other value shows the
	 * invalid-resistor message. Both clear the standard value output.
	 */
	void showError(
			int position) {
		if (position == 0) {
			resistanceOutput.setText("");
			resistanceOutput.setVisibility(View.GONE);
			
			errorBar.setVisibility(View.VISIBLE);
			validateAll(errorBar);
		} else {
			resistanceOutput.setVisibility(View.VISIBLE);
			errorBar.setVisibility(View.GONE);
			resistanceOutput.setText(d().getString(R.string.led_res_err));
		}
		resistanceStdOutput.setText("");
	}

	/* text watcher interface */
	@Override
	public void afterTextChanged(Editable s) {
		// do nothing here
	}

	/* text watcher interface */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// do nothing here
	}

	@Override
	public void d(Bundle icicle) {

		super.d(icicle);

		// The layout resource must be set here, before the view is built.
		layoutRes = R.layout.calc_led;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedState = c().getSharedPreferences(
				a(R.string.ledsave_name), Context.MODE_PRIVATE);
	}

	// bind to layout document
	@Override
	public void e(Bundle savedInstanceState) {

		super.e(savedInstanceState);

		// figure if we have tablet layout
		if (d().getBoolean(R.bool.has_three_panes)) {
			hasThreePanes = true;
		}

		// back button is only shown outside the three pane layout
		Button back_btn = (Button) k().findViewById(R.id.button_back);

		if (!hasThreePanes) {
			back_btn.setVisibility(View.VISIBLE);
		}
		// The listener is attached even when the button is hidden, and it only finishes outside
		// three-pane layout.
		back_btn.setOnClickListener(new FinishIfNotLockedListener(this));

		((Button) k().findViewById(R.id.button_clear))
				.setOnClickListener(new ResetClickListener(this));

		// set up output fields for this dialog
		errorBar = (InputError) k().findViewById(R.id.errBar);
		resistanceOutput = (TextView) k().findViewById(R.id.led_output_res);
		resistanceStdOutput = (TextView) k().findViewById(R.id.led_output_res_st);

		// source voltage input field
		supplyVoltageEdit = (ElMyEdit) k().findViewById(
				R.id.led_in_u);
		// TYPE_NULL keeps the system keyboard from opening, so input comes from the app keypad.
		supplyVoltageEdit.setInputType(InputType.TYPE_NULL);
		supplyVoltageEdit.setOnTouchListener(focusTouchListener);
		supplyVoltageEdit.setOnFocusChangeListener(focusChangeListener);
		supplyVoltageEdit.addTextChangedListener(this);
		supplyVoltageEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// led voltage input field
		ledVoltageEdit = (ElMyEdit) k().findViewById(
				R.id.led_led_u);
		ledVoltageEdit.setInputType(InputType.TYPE_NULL);
		ledVoltageEdit.setOnTouchListener(focusTouchListener);
		ledVoltageEdit.setOnFocusChangeListener(focusChangeListener);
		ledVoltageEdit.addTextChangedListener(this);
		ledVoltageEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// LED Current
		ledCurrentEdit = (ElMyEdit) k().findViewById(
				R.id.led_led_i);
		ledCurrentEdit.setInputType(InputType.TYPE_NULL);
		ledCurrentEdit.setOnTouchListener(focusTouchListener);
		ledCurrentEdit.setOnFocusChangeListener(focusChangeListener);
		ledCurrentEdit.addTextChangedListener(this);
		ledCurrentEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// LED Count
		ledCountEdit = (ElMyEdit) k().findViewById(
				R.id.led_led_count);
		ledCountEdit.setInputType(InputType.TYPE_NULL);
		ledCountEdit.setOnTouchListener(focusTouchListener);
		ledCountEdit.setOnFocusChangeListener(focusChangeListener);
		ledCountEdit.addTextChangedListener(this);
		// The LED count accepts digits only, while the voltage and current fields accept numeric
		// input.
		ledCountEdit.setFilters(new InputFilter[] { new DigitsInputFilter() });

		// image representing de-rating
		deratingImage = (ImageView) k().findViewById(R.id.led_k_r);
		deratingImage.setOnTouchListener(editTouchListener);
		deratingImage.setOnClickListener(new DeratingClickListener(this));

		// Spinner for determining what standard resistance value to calculate for
		standardSpinner = (ElMySpinner) k().findViewById(R.id.spin_led_st);
		ArrayAdapter deratingSpinnerArrayAdapter = new SpinnerAdapter(
				c(), d().getStringArray(
						R.array.standart_res));
		deratingSpinnerArrayAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		standardSpinner.setAdapter(deratingSpinnerArrayAdapter);
		standardSpinner.setOnTouchListener(editTouchListener);
		standardSpinner
				.setOnItemSelectedListener(new DeratingSpinnerListener(this));

		// Without the save-values preference, fields start blank with count 1, derating off and
		// E24 selected.
		if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			
			supplyVoltageEdit.setText("");
			ledVoltageEdit.setText("");
			ledCurrentEdit.setText("");
			ledCountEdit.setText("1");

			// set derating and de-rating field
			deratingImage.setImageResource(R.drawable.btn_check_off);
			standardSpinner.setSelection(1);
		}

	}

	// restore the saved input values when enabled in the settings,
	// then recalculate
	@Override
	public void l() {

		super.l();

		// With the preference on, saved values are restored, using the same defaults as a fresh
		// start.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {

			supplyVoltageEdit.setText(savedState.getString("u", ""));
			ledVoltageEdit.setText(savedState.getString("lu", ""));
			ledCurrentEdit.setText(savedState.getString("li", ""));
			ledCountEdit.setText(savedState.getString("count", "1"));

			// set derating and de-rating field
			if (savedState.getBoolean("kf", false)) {
				deratingImage.setImageResource(R.drawable.btn_check_on);
				deratingEnabled = true;
			} else {
				deratingImage.setImageResource(R.drawable.btn_check_off);
				deratingEnabled = false;
			}
			standardSpinner.setSelection(savedState.getInt("st", 1));
		}

		// set the cursor there, after all field has been loaded
		supplyVoltageEdit.requestFocus();
		calculate(true);
	}

	@Override
	public void n() {
		super.n();

		// clear the edited flag
		edited = false;

		SharedPreferences.Editor editor = savedState.edit();
		editor.putString("u", supplyVoltageEdit.getText().toString());
		editor.putString("lu", ledVoltageEdit.getText().toString());
		editor.putString("li", ledCurrentEdit.getText().toString());
		editor.putString("count", ledCountEdit.getText().toString());
		editor.putBoolean("kf", deratingEnabled);
		editor.putInt("st", standardSpinner.getSelectedItemPosition());

		// commit writes synchronously, so the values are stored before the pause ends.
		editor.commit();
	}

	/* text watcher interface */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// An empty field or a lone "." cannot parse, so the error bar is shown instead of
		// calculating.
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			showError(0);
		} else {
			calculate(edited);
		}

	}

	

}
