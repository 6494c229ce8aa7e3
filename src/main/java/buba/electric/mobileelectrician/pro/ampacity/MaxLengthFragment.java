/*
 * Works out the longest cable run that keeps the voltage drop within the entered percentage. It
 * also computes the table current limit after temperature and conductor-count corrections, line
 * resistance and reactance, and short-circuit current, and builds an HTML report of the result. d
 * opens the two preference stores. e finds the views and attaches filters, watchers and spinner
 * listeners. l restores the saved form and forces a recalculation, and n writes the form back.
 * Text and selection changes lead to recalculate, which caches its results in fields that
 * buildReportHtml and the detail listener read.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;
import java.util.List;

public class MaxLengthFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * Set from a boolean resource in e; when false, the back button is made visible.
	 */
	boolean 				hasThreePanes = false;
	/**
	 * True only after the last successful recalculate found the entered current above the
	 * corrected limit; buildReportHtml then colours the limit rows red.
	 */
	private boolean			maxExceeded = false;
	/**
	 * preferences is the default store read for wire temperature, resistivity values and the
	 * "checkbox_vsd_preference" switch; lengthPrefs is a private store that n writes and l reads
	 * back to restore the form.
	 */
	private SharedPreferences	preferences, lengthPrefs;

	ElMySpinner				materialSpinner = null, 
			whoSpinner = null,
			temperatureSpinner = null,
			sortSpinner = null,
			sectionSpinner = null;

	ElMyEdit 					cosEdit = null,
			dropEdit = null,
			voltageEdit = null,
			powerEdit = null,
			currentEdit = null,
			onpEdit = null;

	RadioButton				currentRadio = null,
			powerRadio = null;

	boolean					isCurrentMode = true,
			isPowerMode = false;

	String					lastInput = "";

	private Button 					moreButton;
	private LinearLayout			maxAmpLayout;
	private TextView				maxLengthView, maxAmpText;
	private InputError				errorBar;
	private WireTables				cableTable = new WireTables();
	NumberFormatter				formulas = new NumberFormatter();

	ArrayAdapter<String>			sectionAdapter = null;

	/**
	 * Results of the last successful recalculate, kept as display strings for the report;
	 * showError does not clear them.
	 */
	String lengthText = "", maxCurrentText = "", powerText = "";

	/**
	 * A shortCircuitCurrent of 0 makes the report leave its cell empty; the correction factors
	 * stay at 1 until recalculate fills them from the tables, and wireTemperature is reloaded from
	 * preferences in l.
	 */
	double shortCircuitCurrent = 0, wireTemperature = 20, temperatureCorrection = 1, onpCorrection = 1;
	String rlText = "", xlText = "";

	/**
	 * Stores the layout resource and opens both preference stores; e and l read preferences and
	 * lengthPrefs, so they rely on these having been set here.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.pue_max_length;
		preferences = PreferenceManager.getDefaultSharedPreferences(c());
		lengthPrefs = c().getSharedPreferences(a(R.string.lensave_name), Context.MODE_PRIVATE);
	}

	/**
	 * Looks up every view, connects listeners and input filters, and locks fields according to
	 * "checkbox_vsd_preference".
	 */
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		if (d().getBoolean(R.bool.has_three_panes)) hasThreePanes = true;

		Button button = (Button) k().findViewById(R.id.button_back);
		// The back button only appears on layouts without three panes.
		if (!hasThreePanes) button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new BackClickListener2(this));
		button = (Button) k().findViewById(R.id.button_clear);
		button.setOnClickListener(new ResetPowerFormClickListener(this));
		moreButton = (Button) k().findViewById(R.id.button_more);
		// Stays disabled until a recalculation succeeds; showError disables it again.
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new PowerDetailsClickListener(this));

		errorBar = (InputError) k().findViewById(R.id.errBar);

		cosEdit = (ElMyEdit) k().findViewById(R.id.et_len_cos);
		// TYPE_NULL keeps the system soft keyboard from opening, so the touch and focus listeners
		// supplied by the base class handle entry into each field.
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		voltageEdit = (ElMyEdit) k().findViewById(R.id.et_len_u);
		voltageEdit.setInputType(InputType.TYPE_NULL);
		voltageEdit.setOnTouchListener(focusTouchListener);
		voltageEdit.setOnFocusChangeListener(focusChangeListener);
		onpEdit = (ElMyEdit) k().findViewById(R.id.et_len_count);
		onpEdit.setInputType(InputType.TYPE_NULL);
		onpEdit.setOnTouchListener(focusTouchListener);
		onpEdit.setOnFocusChangeListener(focusChangeListener);
		// onpEdit and dropEdit report changes to this fragment's own onTextChanged; the other
		// edits get dedicated watchers further down.
		onpEdit.addTextChangedListener(this);

		currentEdit = (ElMyEdit) k().findViewById(R.id.et_len_i);
		currentEdit.setInputType(InputType.TYPE_NULL);
		currentEdit.setOnTouchListener(focusTouchListener);
		currentEdit.setOnFocusChangeListener(focusChangeListener);
		dropEdit = (ElMyEdit) k().findViewById(R.id.et_len_drop);
		dropEdit.setInputType(InputType.TYPE_NULL);
		dropEdit.setOnTouchListener(focusTouchListener);
		dropEdit.setOnFocusChangeListener(focusChangeListener);
		dropEdit.addTextChangedListener(this);
		powerEdit = (ElMyEdit) k().findViewById(R.id.et_len_p);
		powerEdit.setInputType(InputType.TYPE_NULL);
		powerEdit.setOnTouchListener(focusTouchListener);
		powerEdit.setOnFocusChangeListener(focusChangeListener);

		maxLengthView = (TextView) k().findViewById(R.id.tv_len_max);
		maxAmpText = (TextView) k().findViewById(R.id.max_amp_text);
		maxAmpLayout = (LinearLayout) k().findViewById(R.id.llmax_amp);
		// Hidden until recalculate finds the current above the corrected limit.
		maxAmpLayout.setVisibility(View.GONE);

		materialSpinner = (ElMySpinner) k().findViewById(R.id.spin_len_mat);
		temperatureSpinner = (ElMySpinner) k().findViewById(R.id.spin_len_t);

		// With the preference off, the power field cannot be edited; the same check further down
		// also fixes the conductor count at "3".
		if ( !preferences.getBoolean("checkbox_vsd_preference", false) ) {
			powerEdit.setEnabled(false);
			powerEdit.setFocusable(false);
			powerEdit.setFocusableInTouchMode(false);
		}

		ArrayAdapter<String> adapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.section_temperature));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		temperatureSpinner.setAdapter(adapter);
		temperatureSpinner.setOnTouchListener(editTouchListener);
		temperatureSpinner.setOnItemSelectedListener(new PowerSpinnerListener(this));

		ArrayAdapter<String> adapter2 = new SpinnerAdapter(c(),
				d().getStringArray(R.array.wire_select_mat));
		adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
		materialSpinner.setAdapter(adapter2);
		materialSpinner.setOnTouchListener(editTouchListener);
		materialSpinner.setOnItemSelectedListener(new MaterialSpinnerListener(this));

		whoSpinner = (ElMySpinner) k().findViewById(R.id.splenWho);
		ArrayAdapter<String> adapter4 = new SpinnerAdapter(c(),
				d().getStringArray(R.array.arr_wire_who));
		adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
		whoSpinner.setAdapter(adapter4);
		whoSpinner.setOnTouchListener(editTouchListener);
		whoSpinner.setOnItemSelectedListener(new WhoSpinnerListener(this));

		sortSpinner = (ElMySpinner) k().findViewById(R.id.spin_len_sort_of_current);
		ArrayAdapter<String> adapter5 = new SpinnerAdapter(c(),
				d().getStringArray(R.array.short_sort_of_current));
		adapter5.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sortSpinner.setAdapter(adapter5);
		sortSpinner.setOnTouchListener(editTouchListener);
		sortSpinner.setOnItemSelectedListener(new SortSpinnerListener(this));

		sectionSpinner = (ElMySpinner) k().findViewById(R.id.spin_len_s);
		List<String> sections2 = new ArrayList <String>();
		// Fills the spinner with the default section list at one decimal; recalculate and
		// updateSections parse these strings back with Double.parseDouble, so the formatted text
		// must remain a plain number.
		for (int i = 0; i<cableTable.a.length ; i++) sections2.add(formulas.c(cableTable.a[i], 1));
		sectionAdapter = new SpinnerAdapter(c(),sections2);
		sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sectionSpinner.setAdapter(sectionAdapter);
		sectionSpinner.setOnTouchListener(editTouchListener);
		sectionSpinner.setOnItemSelectedListener(new RecalcListener(this));

		currentRadio = (RadioButton) k().findViewById(R.id.rb_len_i);
		currentRadio.setOnTouchListener(editTouchListener);
		currentRadio.setOnClickListener(new ManualModeListener(this));

		powerRadio = (RadioButton) k().findViewById(R.id.rb_len_p);
		powerRadio.setOnTouchListener(editTouchListener);
		powerRadio.setOnClickListener( new PowerModeClickListener(this));

		cosEdit.addTextChangedListener(new CosInputTextWatcher(this));
		voltageEdit.addTextChangedListener(new ModeRecalcTextWatcher(this));
		currentEdit.addTextChangedListener(new ActivePowerTextWatcher(this));
		powerEdit.addTextChangedListener(new ReactivePowerTextWatcher(this));

		// Decimal fields take NumericInputFilter; the conductor count takes DigitsInputFilter.
		dropEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		powerEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		voltageEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		currentEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		cosEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		onpEdit.setFilters(new InputFilter[]{new DigitsInputFilter()});
		if ( !preferences.getBoolean("checkbox_vsd_preference", false) ) {
			onpEdit.setFocusable(false);
			onpEdit.setEnabled(false);
			onpEdit.setFocusableInTouchMode(false);
			// setText fires this fragment's watcher, which recalculates only if edited is set.
			onpEdit.setText("3");
		}


	}

	/**
	 * Reloads the wire temperature, restores the saved form when the preference allows, then
	 * recalculates with the edited check bypassed.
	 */
	@Override
	public void l() {
		super.l();

		try { 
			// An unparsable stored value such as "abc" throws, and the catch falls back to 20.
			wireTemperature = Double.parseDouble(preferences.getString("twire_preference", "20"));
		}
		catch (Exception e) {
			wireTemperature = 20;
		}

		formulas = new NumberFormatter();

		// With the preference off, nothing is restored and the fields keep their current contents.
		if ( !preferences.getBoolean("checkbox_vsd_preference", false) ) {
		} else {
			isCurrentMode = lengthPrefs.getBoolean("rbi", true);
			isPowerMode = lengthPrefs.getBoolean("rbp", false);

			temperatureSpinner.setSelection(lengthPrefs.getInt("amb", 0));
			whoSpinner.setSelection(lengthPrefs.getInt("who", 0));
			// The section list is rebuilt for the saved method and material before the saved "sec"
			// index is applied, so that index refers to the rebuilt list.
			updateSections(lengthPrefs.getInt("who", 0), lengthPrefs.getInt("mat", 0), true);
			sectionSpinner.setSelection(lengthPrefs.getInt("sec", 0));
			materialSpinner.setSelection(lengthPrefs.getInt("mat", 0));
			sortSpinner.setSelection(lengthPrefs.getInt("sort", 0));
			powerRadio.setChecked(lengthPrefs.getBoolean("rbp", false));
			// Each field's editability follows the saved radio state, so only the field of the
			// chosen mode accepts input.
			powerEdit.setEnabled(lengthPrefs.getBoolean("rbp", false));
			powerEdit.setFocusable(lengthPrefs.getBoolean("rbp", false));
			powerEdit.setFocusableInTouchMode(lengthPrefs.getBoolean("rbp", false));
			currentRadio.setChecked(lengthPrefs.getBoolean("rbi", true));
			currentEdit.setEnabled(lengthPrefs.getBoolean("rbi", true));
			currentEdit.setFocusable(lengthPrefs.getBoolean("rbi", true));
			currentEdit.setFocusableInTouchMode(lengthPrefs.getBoolean("rbi", true));

			cosEdit.setText(lengthPrefs.getString("cos", ""));
			dropEdit.setText(lengthPrefs.getString("drop", ""));
			currentEdit.setText(lengthPrefs.getString("i", ""));
			powerEdit.setText(lengthPrefs.getString("p", ""));
			voltageEdit.setText(lengthPrefs.getString("u", ""));
			onpEdit.setText(lengthPrefs.getString("onp", "3"));
		}

		cosEdit.requestFocus();

		// Passing true runs the calculation even when edited is false.
		recalculate(true);
	}


	/**
	 * Clears edited and saves every radio, spinner position and field text under the keys l reads.
	 */
	@Override
	public void n() {
		super.n();
		// onTextChanged passes edited to recalculate, so while it is false, text changes do not
		// trigger a calculation.
		edited = false;

		SharedPreferences.Editor ed = lengthPrefs.edit();
		ed.putBoolean("rbi", currentRadio.isChecked());
		ed.putBoolean("rbp", powerRadio.isChecked());
		ed.putInt("amb", temperatureSpinner.getSelectedItemPosition());
		ed.putInt("mat", materialSpinner.getSelectedItemPosition());
		ed.putInt("sort", sortSpinner.getSelectedItemPosition());
		ed.putInt("sec", sectionSpinner.getSelectedItemPosition());
		ed.putInt("who", whoSpinner.getSelectedItemPosition());

		ed.putString("i", currentEdit.getText().toString());
		ed.putString("p", powerEdit.getText().toString());
		ed.putString("u", voltageEdit.getText().toString());
		ed.putString("cos", cosEdit.getText().toString());
		ed.putString("drop", dropEdit.getText().toString());
		ed.putString("onp", onpEdit.getText().toString());

		// commit writes synchronously; its success result is not checked.
		ed.commit();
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
		// An empty field or a lone decimal point cannot be parsed, so the error state is shown
		// without attempting a calculation.
		if (!"".equals(s.toString()) && !".".equals(s.toString()) ) {
			recalculate(edited);
		} else {
			showError();
		}
	}

	/**
	 * Every field, including power, must parse as a number or the error bar is shown; an empty
	 * field makes Double.parseDouble throw. Results are stored in fields for the report.
	 */
	void recalculate(boolean edited) {
		if (!edited) return;

		maxExceeded = false;

		// onpKoef stays 3 whenever the conductor-count field is disabled.
		double current = 0, voltage = 0, power = 0, cos = 0, drop = 0, onpKoef = 3;

		try {
			current = Double.parseDouble(currentEdit.getText().toString());
			power = Double.parseDouble(powerEdit.getText().toString());
			voltage = Double.parseDouble(voltageEdit.getText().toString());
			cos = Double.parseDouble(cosEdit.getText().toString());
			drop = Double.parseDouble(dropEdit.getText().toString());
			if ( onpEdit.isEnabled() ) {
				onpKoef = Double.parseDouble(onpEdit.getText().toString());
			}
		}
		catch (Exception e) {
			showError();
			return;
		}

		// All inputs must be non-zero; power is only required while its field is enabled.
		if (current != 0 && voltage != 0 && cos != 0 && drop != 0 && (power != 0 || !powerEdit.isEnabled() ) ) {

			int who = whoSpinner.getSelectedItemPosition();
			int ambientPosition = temperatureSpinner.getSelectedItemPosition();

			// The reactance value is divided by 1000 and later multiplied by the length to give
			// xl.
			double oxlen = formulas.reactance() / 1000, rl = 0, xl = 0;

			// Installation positions 9 and 10 take their temperature factor from table Y, all
			// others from table X, both indexed by the ambient-temperature position.
			if (who == 9 || who == 10) {

				temperatureCorrection = cableTable.Y[ambientPosition];
			} else {
				temperatureCorrection = cableTable.X[ambientPosition];
			}
			int material = materialSpinner.getSelectedItemPosition();
			// The section is read back from the spinner's text, not from a numeric table.
			double section = Double.parseDouble((String) sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition()));
			int sort_of_current = sortSpinner.getSelectedItemPosition();
			onpCorrection = cableTable.b(onpKoef);

			// For example, a table current of 25 A with onpCorrection 0.9 and
			// temperatureCorrection 1.0 gives 22.5 A; an entered 30 A then exceeds it.
			double maxAmp = (onpCorrection * cableTable.a(who, material, section) * temperatureCorrection);
			maxCurrentText = formulas.c(maxAmp, 2) + " " + "A";

			if (current > (onpCorrection * cableTable.a(who, material, section) * temperatureCorrection) ) {
				maxAmpLayout.setVisibility(View.VISIBLE);
				maxExceeded = true;
			} else {
				maxAmpLayout.setVisibility(View.GONE);
				// Moves the cursor to the end of the current text.
				currentEdit.setSelection(currentEdit.getText().length());
			}

			maxAmpText.setText(d().getString(R.string.amp_maxi_label) + " - " + 
					formulas.c(onpCorrection * cableTable.a(who, material, section) * temperatureCorrection, 1)
					+ " A");

			// rl below is t / section * length; for example, t = 0.0175, section 2.5 and length
			// 100 give 0.7.
			double t = formulas.a(wireTemperature, material);

			double length = 0;
			// Position 0 of the current-type spinner selects the single-phase formula; any other
			// position uses three-phase.
			if (sort_of_current == 0) {
				length = formulas.singlePhaseMaxLength(current, drop, t, voltage, section, cos);
			} else {
				length = formulas.threePhaseMaxLength(current, drop, t, voltage, section, cos);
			}

			// The short-circuit current uses the computed length with fixed arguments 1 and 20.
			shortCircuitCurrent = formulas.shortCircuitCurrent(voltage, section, 1, material, length, 20);

			rl = (t / section * length);
			rlText = formulas.c(rl, 5) + " Ω";
			xl = (oxlen * length);
			xlText = formulas.c(xl, 5) + " Ω";

			// Power that the corrected current limit allows, using the same per-type split as the
			// length.
			double s_amp = 0;
			switch (sort_of_current) {
			case 0: s_amp = formulas.c(maxAmp, cos, 1, voltage); break;
			default: s_amp = formulas.a(maxAmp, cos, 1, voltage);
			}

			powerText = formulas.c(s_amp,2)+" kW";

			maxLengthView.setText(formulas.c(length,2)+" m");
			lengthText = formulas.c(length,2)+" m";

			// Success path: hide the error bar, show the length and allow the details view.
			errorBar.setVisibility(View.GONE);
			maxLengthView.setVisibility(View.VISIBLE);
			moreButton.setEnabled(true);
		}

		else {
			showError();
		}
	}

	/**
	 * Hides the result and the overload warning, shows the error bar after passing it to
	 * validateAll, and disables the details button.
	 */
	final void showError() {
		maxLengthView.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
		maxAmpLayout.setVisibility(View.GONE);
		moreButton.setEnabled(false);
	}

	// Converts the given power into a current using the entered voltage and cos φ.
	double currentFromPower(String powerText) {

		double coef = 0;

		double amp = 0, voltage = 0, cos = 0;

		try {
			amp=Double.parseDouble(powerText);
			voltage = Double.parseDouble(voltageEdit.getText().toString());
			cos = Double.parseDouble(cosEdit.getText().toString());
		}
		catch (Exception e) 
		{
			return coef;
		}
		if (amp != 0 && voltage != 0) {

			if (cos == 0) 
			{
				showError();
			}
			else
			{
				switch (sortSpinner.getSelectedItemPosition()) 
				{
				case 0: coef = formulas.singlePhaseCurrent(amp, cos, 1, voltage); break;
				default: coef = formulas.threePhaseCurrent(amp, cos, 1, voltage);
				}
			}
		}
		else 
		{
			coef = 0;
		}
		return coef;
	}

	// Power for the current entered in the current field.
	final double powerFromCurrent() {

		double m = 0, amp = 0, voltage = 0, cos = 0;              
		try {
			amp = Double.parseDouble(currentEdit.getText().toString());
			voltage = Double.parseDouble(voltageEdit.getText().toString());
			cos = Double.parseDouble(cosEdit.getText().toString());
		}
		catch (Exception e) 
		{
			return m;
		}
		if (amp != 0 && voltage != 0) 
		{
			if (cos == 0) 
			{
				showError();
			}
			else
			{
				switch (sortSpinner.getSelectedItemPosition()) 
				{
				case 0: m = formulas.c(amp, cos, 1.0, voltage); break;
				default: m = formulas.a(amp, cos, 1.0, voltage);
				}
			}
		}
		else 
		{
			m = 0; 
		}
		return  m;

	}

	/**
	 * Builds the report from the cached results of the last successful recalculate plus the live
	 * field and spinner texts, so it should be called after a calculation has succeeded.
	 */
	final String buildReportHtml() {
		String max_amp = "<tr><td>" + d().getString(R.string.amp_output_amp) + "</td><td align='center'>" + maxCurrentText + "</td></tr>";
		String max_p = "<tr><td>" + d().getString(R.string.amp_output_p) + "</td><td align='center'>" + powerText + "</td></tr>";
		// On overload, both limit rows switch to the warning labels and turn red.
		if ( maxExceeded ) {
			max_amp = "<tr style='color:red'><td>" + d().getString(R.string.amp_maxi_label) 
					+ "</td><td align='center'>" + maxCurrentText + "</td></tr>";
			max_p = "<tr style='color:red'><td>" + d().getString(R.string.amp_maxp_label) 
					+ "</td><td align='center'>" + powerText + "</td></tr>";
		}
		// Matches recalculate, which uses 3 whenever the conductor-count field is disabled.
		String onpExt = "3";
		if ( onpEdit.isEnabled() ) onpExt = onpEdit.getText().toString();

		String uStr = voltageEdit.getText().toString() + " V"; 
		String lossStr = dropEdit.getText().toString() + " %";
		String iStr = currentEdit.getText().toString() + " A";
		String pStr = powerEdit.getText().toString() + " kW";
		String cosStr = cosEdit.getText().toString();

		String r = "";
		// Material position 0 shows "coopr_preference" (default 17.5); every other position shows
		// "alumr_preference" (default 27.1).
		if ( materialSpinner.getSelectedItemPosition() == 0 ) {
			r = preferences.getString("coopr_preference", "17.5") + " \u03a9/\u043am";
		} else {
			r = preferences.getString("alumr_preference", "27.1") + " \u03a9/\u043am";
		}

		String x = "";
		// A stored empty string is shown as 0.
		if ( "".equals(preferences.getString("cable_r_preference", "0")) ) {
			x = "0" + " \u03a9/\u043a\u043c" ;
		} else {
			x = preferences.getString("cable_r_preference", "0") + " \u03a9/\u043am";
		}

		String sum_kz_str = "";

		if ( shortCircuitCurrent != 0 ) {
			String unt2 = "A";
			double shortCircuit = shortCircuitCurrent;
			// Values of 1000 and above switch to kA: 2500 becomes "2.5 kA", while 850 stays "850.0
			// A".
			if (shortCircuit >= 1000) {
				unt2 = "kA";
				shortCircuit = shortCircuit / 1000;
			}

			sum_kz_str = String.format("%.1f %s", shortCircuit, unt2);
		}

		String temperature = String.valueOf(wireTemperature) + " °C";

		// Uses the device's current time zone; format takes strftime-style patterns for
		// day/month/year and hour:minute.
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		String date = today.format(d().getString(R.string.date_output) + "  %d/%m/%Y<br />" + d().getString(R.string.time_output) + "  %k:%M");

		// Two tables follow: results (length, limit current and power, RL, XL, short-circuit
		// current) and then the input data with the correction factors used.
		String mainPart =
				"<!doctype html> <html class='no-js' lang='ru'>" 

						+"<head>" 
						+" <meta charset='utf-8'>"
						+"<meta name='viewport' content='width=device-width, initial-scale=1.0'>" 
						+"<meta name='author' content=''>"
						+"<style type='text/css'>" +
						"body {font-size:16px;}"
						+"</style>"


						+"</head>"
						+"<body><div class='content'><p align='center'><b>" + d().getString(R.string.maxlen_name) +" (ПУЭ)"
						+ "</b></p>" 

						+"<p>" + date + "</p>"

						+"<table border='1' width=100%>"
						+ "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>" + d().getString(R.string.res_calc_label) + "</b></th></tr>"
						+ "<tr><td>" + d().getString(R.string.len_output_len) + "</td><td align='center'>" + lengthText + "</td>"
						+ "</tr>"
						+ max_amp
						+ max_p
						+ "<tr style='background-color:#EEDFCC'><td>" + d().getString(R.string.res_RL) + "</td><td align='center'>" + rlText + "</td></tr>"
						+ "<tr style='background-color:#EEDFCC'><td>" + d().getString(R.string.res_XL) + "</td><td align='center'>" + xlText + "</td></tr>"
						+ "<tr style='background-color:#EEDFCC'><td>" + d().getString(R.string.res_minKz) + "</td><td align='center'>" 
						+ sum_kz_str + "</td>"
						+"</tr>"
						+"</table>"

						+ "<p></p><table border='1' width=100%>"

						+ "<tr style='background-color:#ABCDEF'>"
						+ "<th align='center' colspan = 2 ><b>" + d().getString(R.string.res_data_label) + "</b></th></tr>"
						+ "<tr><td>" + d().getString(R.string.section_label)
						+ "</td><td align='center'>" + sectionSpinner.getSelectedItem().toString() +
						" mm²</td></tr>"

						+ "<tr><td>" + d().getString(R.string.res_mat) + "</td><td align='center'>" +
						materialSpinner.getSelectedItem().toString() + "</td></tr>"

						+ "<tr><td>" + d().getString(R.string.res_sort) + "</td><td align='center'>" +
						sortSpinner.getSelectedItem().toString() + "</td>"

						+ "</tr><tr><td align='center' colspan = 2 >" + whoSpinner.getSelectedItem().toString() 
						+ "</td></tr><tr><td>" + d().getString(R.string.res_onp) + "</td><td align='center'>" + onpExt
						+ "</td></tr><tr><td>" + d().getString(R.string.onp_correction_res) + "</td><td align='center'>" + onpCorrection + "</td></tr><tr>"

						+ "<td>" + d().getString(R.string.res_t) + "</td><td align='center'>" +
						temperatureSpinner.getSelectedItem().toString() + "</td></tr><tr><td>" 
						+ d().getString(R.string.t_correction_res) + "</td><td align='center'>" + temperatureCorrection + "</td></tr><tr><td>"

						+ d().getString(R.string.res_cos) + "</td><td align='center'>" + cosStr + "</td></tr>"

						+ "<tr><td>" + d().getString(R.string.res_u) + "</td><td align='center'>" + uStr + "</td></tr><tr>"

						+ "<td>" + d().getString(R.string.res_loss) + "</td><td align='center'>" + lossStr 
						+ "</td></tr><tr><td>" + d().getString(R.string.res_I) + "</td><td align='center'>" + iStr 
						+ "</td></tr><tr>"

						+ "<td>" + d().getString(R.string.res_P) + "</td><td align='center'>" + pStr + "</td></tr>"

						+ "<tr><td>" + d().getString(R.string.res_xCable) + "</td><td align='center'>" + x 
						+ "</td></tr><tr><td>" + d().getString(R.string.res_rCable) + "</td><td align='center'>" + r 
						+ "</td>"

						+ "</tr><tr><td>" + d().getString(R.string.res_tCurr) + "</td><td align='center'>" + temperature 
						+ "</td></tr></table>"

						+"</div>"  
						+"</body>"
						+"</html>";

		String fullPart = mainPart; 

		return fullPart;

	}

	// Rebuilds the section list for the installation method and material, keeping the selected section if it is still offered.
	void updateSections(int who, int mat, boolean force) {
		if (force) {
			// The old selection is read before the adapter is cleared, because clearing removes
			// the item it refers to.
			String currentValue = (String)( sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition()) );
			double section = Double.parseDouble((String) sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition()));
			section = sectionSpinner.getSelectedItemPosition();
			double[] s = cableTable.b(who, mat);

			int index = 0;
			// The list is refilled only when the adapter already holds items; otherwise the
			// selection is simply set to 0.
			if (sectionAdapter.getCount() != 0) {
				sectionAdapter.clear();

				int len = s.length;
				for (int i = 0; i<len; i++) {
					// Matching compares parsed numbers, not the formatted text.
					if (s[i] == Double.parseDouble(currentValue)) {
						index = i;
					}
					sectionAdapter.add(formulas.c(s[i], 1));
				}
			}

			sectionSpinner.setSelection(index);
		}
	}

}
