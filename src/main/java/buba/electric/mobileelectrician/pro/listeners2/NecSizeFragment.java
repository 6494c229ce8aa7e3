/*
 * Sizes a conductor from NEC tables for a load given as current or power, with voltage, power
 * factor, run length in feet, allowed voltage drop and a grouping count, then shows the size and
 * can build an HTML report of the results. e() finds the views and attaches listeners and filters,
 * l() reads preferences, may restore the saved inputs and forces one calculation, and n() writes
 * the inputs back. calculate() parses and checks the fields, derives the grouping correction, and
 * calls computeResults, which raises the design current until the voltage drop fits. It then hands
 * the result to showResult or showError. The results array and the tempCorrection and
 * onpCorrection fields keep the last run for buildReport, which reads all eleven values and so
 * needs a run that succeeded.
 */
package buba.electric.mobileelectrician.pro.listeners2;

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
import android.widget.ImageView;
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

public class NecSizeFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * Set in e() from a boolean resource; when false the back button is made visible.
	 */
	boolean threePanes = false;
	private Button moreButton;
	private ImageView infoIcon;
	private InputError errorBar;
	private NumberFormatter calculator = new NumberFormatter();
	private WireTables wireSelector = new WireTables.Nec();
	private TextView resultText;
	RadioButton radioCurrent;
	RadioButton radioPower;
	private ArrayAdapter temperatureAdapter = null;
	ElMySpinner whoSpinner = null;
	ElMySpinner typeSpinner = null;
	ElMySpinner materialSpinner = null;
	ElMySpinner temperatureSpinner = null;
	ElMySpinner currentSortSpinner = null;
	ElMyEdit currentEdit = null;
	ElMyEdit powerEdit = null;
	ElMyEdit cosEdit = null;
	ElMyEdit lengthEdit = null;
	ElMyEdit voltageEdit = null;
	ElMyEdit lossEdit = null;
	ElMyEdit onpEdit = null;
	/**
	 * Restored from the saved "rbi" and "rbp" keys in l(); the radio buttons themselves decide
	 * which field is enabled.
	 */
	boolean isCurrentMode = true;
	boolean isPowerMode = false;
	String emptyText = "";
	private boolean parallelMode = false;
	private ArrayAdapter typeAdapter = null;
	/**
	 * Conductor temperature used for resistivity; l() reads it from "twire_preference" on every
	 * resume.
	 */
	double wireTemp = 20;
	/**
	 * Overwritten by each computeResults run and shown in the report, so the report matches the
	 * last calculation.
	 */
	double tempCorrection = 1.0;
	/**
	 * Overwritten from the grouping count on each complete calculate run before computeResults,
	 * and shown in the report.
	 */
	double onpCorrection = 1.0;
	private SharedPreferences defaultPrefs;
	private SharedPreferences savedPrefs;
	/**
	 * Null until the first forced calculate, emptied at the start of each forced run, then set to
	 * the eleven values from computeResults or to {-1} on failure.
	 */
	double[] results = null;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// The layout id is set here, before the view is created, so the parent class can inflate
		// it.
		layoutRes = R.layout.nec_size;
		
		// Two stores: the default preferences hold settings, and the private named store holds the
		// inputs that n() saves and l() restores.
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.necssave_name),
				Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}
		

		// The back button is shown only on layouts without three panes; on three-pane layouts its
		// visibility is left as the layout sets it.
		Button backButton = (Button) k().findViewById(R.id.button_back);
		if (threePanes == false) {
			backButton.setVisibility(View.VISIBLE);
		}

		backButton.setOnClickListener(new FinishClickListener(this));

		Button clearButton = (Button) k().findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new ResetClickListener(this));

		infoIcon = (ImageView) k().findViewById(R.id.nec_info1);

		infoIcon.setOnClickListener(new HelpClickListener(this));

		moreButton = (Button) k().findViewById(R.id.button_more);
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new ResultCalcClickListener(this));

		errorBar = (InputError) k().findViewById(R.id.errBar);

		resultText = (TextView) k().findViewById(R.id.tvres_sec);

		cosEdit = (ElMyEdit) k().findViewById(R.id.seditcosF);
		lengthEdit = (ElMyEdit) k().findViewById(R.id.seditl);
		currentEdit = (ElMyEdit) k().findViewById(R.id.sediti);
		powerEdit = (ElMyEdit) k().findViewById(R.id.seditp);
		voltageEdit = (ElMyEdit) k().findViewById(R.id.seditu);
		lossEdit = (ElMyEdit) k().findViewById(R.id.seditloss);
		onpEdit = (ElMyEdit) k().findViewById(R.id.seditonp);

		// TYPE_NULL stops the system soft keyboard from opening for this field, and the same is
		// done for every other edit field below.
		cosEdit.setInputType(InputType.TYPE_NULL);

		cosEdit.setOnTouchListener(focusTouchListener);

		cosEdit.setOnFocusChangeListener(focusChangeListener);

		cosEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		lengthEdit.setInputType(InputType.TYPE_NULL);

		lengthEdit.setOnTouchListener(focusTouchListener);

		lengthEdit.setOnFocusChangeListener(focusChangeListener);

		// Only the length, loss and grouping fields use this fragment as their TextWatcher; any
		// edit there runs onTextChanged and may recalculate.
		lengthEdit.addTextChangedListener(this);

		lengthEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		currentEdit.setInputType(InputType.TYPE_NULL);

		currentEdit.setOnTouchListener(focusTouchListener);

		currentEdit.setOnFocusChangeListener(focusChangeListener);

		currentEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		powerEdit.setInputType(InputType.TYPE_NULL);

		powerEdit.setOnTouchListener(focusTouchListener);

		powerEdit.setOnFocusChangeListener(focusChangeListener);

		powerEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		
		voltageEdit.setInputType(InputType.TYPE_NULL);

		voltageEdit.setOnTouchListener(focusTouchListener);

		voltageEdit.setOnFocusChangeListener(focusChangeListener);

		voltageEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		lossEdit.setInputType(InputType.TYPE_NULL);

		lossEdit.setOnTouchListener(focusTouchListener);

		lossEdit.setOnFocusChangeListener(focusChangeListener);

		lossEdit.addTextChangedListener(this);

		lossEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		onpEdit.setInputType(InputType.TYPE_NULL);

		onpEdit.setOnTouchListener(focusTouchListener);

		onpEdit.setOnFocusChangeListener(focusChangeListener);

		onpEdit.addTextChangedListener(this);

		// The grouping count takes a different filter from the other fields, which use
		// NumericInputFilter.
		onpEdit.setFilters(new InputFilter[] { new DigitsInputFilter() });

		radioCurrent = (RadioButton) k().findViewById(R.id.srbi);
		radioCurrent.setOnTouchListener(editTouchListener);

		radioPower = (RadioButton) k().findViewById(R.id.srbp);
		radioPower.setOnTouchListener(editTouchListener);

		// The "who" list is copied into a mutable list before it goes to its adapter.
		List<String> whoList = new ArrayList<String>();
		String[] saved = d().getStringArray(R.array.arr_wire_necwho);

		for (String stroka : saved) {
			whoList.add(stroka);
		}

		materialSpinner = (ElMySpinner) k().findViewById(R.id.spinnerMat);

		ArrayAdapter matAdapter = new SpinnerAdapter(c(), d().getStringArray(
				R.array.wire_select_mat));

		matAdapter
				.setDropDownViewResource(R.layout.nec_dropdown_item);

		materialSpinner.setAdapter(matAdapter);
		materialSpinner.setOnTouchListener(editTouchListener);
		materialSpinner.setOnItemSelectedListener(new CableSpinnerListener(this));

		currentSortSpinner = (ElMySpinner) k().findViewById(R.id.spinnersort_of_current);

		ArrayAdapter curSortAdapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.short_sort_of_current));

		curSortAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);

		currentSortSpinner.setAdapter(curSortAdapter);
		currentSortSpinner.setOnTouchListener(editTouchListener);
		currentSortSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));

		temperatureSpinner = (ElMySpinner) k().findViewById(R.id.spinnertemperature);

		List<String> tempList = new ArrayList<String>();

		for (int i = 0; i < d().getStringArray(R.array.section_temperature1).length; i++) {
			tempList.add(String.valueOf(d().getStringArray(
					R.array.section_temperature1)[i]));
		}

		// Starts with the first temperature list; loadTemperatures later swaps the contents to
		// match the chosen wire type.
		temperatureAdapter = new SpinnerAdapter(c(), tempList);

		temperatureAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);

		temperatureSpinner.setAdapter(temperatureAdapter);
		temperatureSpinner.setOnTouchListener(editTouchListener);
		temperatureSpinner.setOnItemSelectedListener(new RecalcSpinnerListener(this));

		whoSpinner = (ElMySpinner) k().findViewById(R.id.spinnerWho);

		ArrayAdapter whoAdapter = new SpinnerAdapter(c(), whoList);

		whoAdapter
				.setDropDownViewResource(R.layout.nec_dropdown_item);

		whoSpinner.setAdapter(whoAdapter);
		whoSpinner.setOnTouchListener(editTouchListener);
		whoSpinner.setOnItemSelectedListener(new BreakerSpinnerListener(this));

		typeSpinner = (ElMySpinner) k().findViewById(R.id.necspinnerType);

		List<String> listType = new ArrayList<String>();

		for (int i = 0; i < d().getStringArray(R.array.carr_wire_type).length; i++) {
			listType
					.add(String.valueOf(d().getStringArray(R.array.carr_wire_type)[i]));
		}

		// Built from a mutable list so loadWireTypes can clear it and add other lists later.
		typeAdapter = new SpinnerAdapter(c(), listType);

		typeAdapter
				.setDropDownViewResource(R.layout.nec_dropdown_item);

		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnTouchListener(editTouchListener);
		typeSpinner.setOnItemSelectedListener(new ConductorSpinnerListener(this));

		radioCurrent.setOnClickListener(new AmpsModeClickListener(this));

		radioPower.setOnClickListener(new VoltsModeClickListener(this));

		// These four fields get their own watchers instead of this fragment.
		cosEdit.addTextChangedListener(new AmpsTextWatcher(this));

		powerEdit.addTextChangedListener(new ResultFieldTextWatcher(this));

		voltageEdit.addTextChangedListener(new VoltsTextWatcher(this));

		currentEdit.addTextChangedListener(new PowerTextWatcher(this));

		// With input saving off, each new view starts in current mode with empty current and power
		// fields, power disabled and a grouping count of 3. With saving on, l() restores the
		// inputs instead.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false) == false) {

			isCurrentMode = true;
			isPowerMode = false;
			   
			currentEdit.setFocusable(true);
			currentEdit.setEnabled(true);
			currentEdit.setFocusableInTouchMode(true);
			currentEdit.setText("");
			radioCurrent.setChecked(true);

			powerEdit.setFocusable(false);
			powerEdit.setEnabled(false);
			powerEdit.setFocusableInTouchMode(false);
			powerEdit.setText("");
			radioPower.setChecked(false);

			onpEdit.setText("3");
		}
	}

	@Override
	public void l() {
		super.l();

		// A fresh formatter is made on each resume.
		calculator = new NumberFormatter();

		try {
			// A value stored under this key with another type would make getBoolean throw, so any
			// failure falls back to false.
			parallelMode = defaultPrefs.getBoolean("checkbox_parallel_preference",
					false);
		} catch (Exception e) {
			parallelMode = false;
		}

		try {
			// A missing key gives 20 degrees, but a stored value that fails to parse gives 25.
			wireTemp = Double.parseDouble(defaultPrefs.getString("twire_preference",
					"20"));
		} catch (Exception e) {

			wireTemp = 25;
		}

		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false) == true) {

			isCurrentMode = savedPrefs.getBoolean("rbi", true);
			isPowerMode = savedPrefs.getBoolean("rbp", false);

			whoSpinner.setSelection(savedPrefs.getInt("who", 0));

			typeSpinner.setSelection(savedPrefs.getInt("type", 0));

			materialSpinner.setSelection(savedPrefs.getInt("mat", 0));

			currentSortSpinner.setSelection(savedPrefs.getInt("sort", 0));

			// The temperature list is refilled for the saved wire type before the saved position
			// is selected; the position is clamped into that list.
			loadTemperatures(savedPrefs.getInt("type", 0),
					savedPrefs.getInt("temp", 0));

			// Each field's enabled and focusable state follows its saved radio choice, so the
			// power field is editable only when power mode was saved.
			radioPower.setChecked(savedPrefs.getBoolean("rbp", false));
			powerEdit.setEnabled(savedPrefs.getBoolean("rbp", false));
			powerEdit.setFocusable(savedPrefs.getBoolean("rbp", false));
			powerEdit.setFocusableInTouchMode(savedPrefs.getBoolean("rbp", false));

			radioCurrent.setChecked(savedPrefs.getBoolean("rbi", true));
			currentEdit.setEnabled(savedPrefs.getBoolean("rbi", true));
			currentEdit.setFocusable(savedPrefs.getBoolean("rbi", true));
			currentEdit
					.setFocusableInTouchMode(savedPrefs.getBoolean("rbi", true));

			cosEdit.setText(savedPrefs.getString("cos", ""));

			lengthEdit.setText(savedPrefs.getString("len", ""));

			currentEdit.setText(savedPrefs.getString("i", ""));

			powerEdit.setText(savedPrefs.getString("p", ""));

			lossEdit.setText(savedPrefs.getString("loss", ""));

			voltageEdit.setText(savedPrefs.getString("u", ""));

			onpEdit.setText(savedPrefs.getString("onp", "3"));
		}

		// The forced call shows a result or an error straight away, whether or not the inputs were
		// restored.
		onpEdit.requestFocus();
		calculate(true);
	}

	/**
	 * Saves every input under the keys l() reads back. edited is cleared first so the field
	 * reads here trigger no recalculation.
	 */
	@Override
	public void n() {
		super.n();

		// Keys written here match those l() reads: "rbi", "rbp", "mat", "sort", "temp", "who",
		// "type", "i", "p", "u", "cos", "len", "loss" and "onp".
		SharedPreferences.Editor e = savedPrefs.edit();
		edited = false;

		e.putBoolean("rbi", radioCurrent.isChecked());
		e.putBoolean("rbp", radioPower.isChecked());

		e.putInt("mat", materialSpinner.getSelectedItemPosition());
		e.putInt("sort", currentSortSpinner.getSelectedItemPosition());
		e.putInt("temp", temperatureSpinner.getSelectedItemPosition());
		e.putInt("who", whoSpinner.getSelectedItemPosition());
		e.putInt("type", typeSpinner.getSelectedItemPosition());

		e.putString("i", currentEdit.getText().toString());
		e.putString("p", powerEdit.getText().toString());
		e.putString("u", voltageEdit.getText().toString());
		e.putString("cos", cosEdit.getText().toString());
		e.putString("len", lengthEdit.getText().toString());
		e.putString("loss", lossEdit.getText().toString());
		e.putString("onp", onpEdit.getText().toString());

		// commit writes synchronously, so the values are stored before n() returns.
		e.commit();
	}

	/**
	 * Returns the power for the current, voltage and power factor fields, or 0 when any field does
	 * not parse or when current or voltage is not above zero. A zero power factor shows input
	 * error 0 and also returns 0.
	 */
	final double powerFromCurrent() {
		double value = 0;
		double i;
		double u;
		double cos;

		try {
			i = Double.parseDouble(currentEdit.getText().toString());
			u = Double.parseDouble(voltageEdit.getText().toString());
			cos = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception e) {
			return value;
		}

		if (i <= 0 || u <= 0) {

		} else {
			if (cos == 0) {
				showError(0);
			} else {
				// Position 0 of the current-kind spinner uses the single-phase formula and every
				// other position uses the three-phase one, each with an efficiency of 1.0.
				switch (currentSortSpinner.getSelectedItemPosition()) {
				case 0:
					value = calculator.singlePhasePower(i, cos, 1.0, u);
					break;
				default:
					value = calculator.threePhasePower(i, cos, 1.0, u);
					break;
				}
			}
		}

		return value;
	}

	/**
	 * Builds an HTML page with two tables: the calculated values from the results array, then the
	 * inputs and settings used. It reads results[0] to results[10] and the current field and
	 * spinner states.
	 */
	final String buildReport() {

		String report = "";

		String puesize = "";
		String drop = "";
		String dropVolt = "";
		String stokI = "";
		String stokS = "";
		String maxL = "";
		String maxI = "";
		String maxP = "";

		String maxICable = "";
		String maxPCable = "";

		String onp = "";
		String l = "";
		String u = "";
		String loss = "";
		String i = "";
		String p = "";
		String rCable = "";
		String xCable = "";
		String tWire = "";

		// More than one parallel conductor puts the count before the cross-section, e.g.
		// results[1] = 2 and results[0] = 33.62 give "(2 x 33.62 mm²)".
		if (results[1] > 1) {
			puesize = String.format(resultText.getText().toString()) + "<br />"
					+ String.format("(%.0f x %.2f mm\u00B2)", results[1], results[0]);
		} else {
			puesize = resultText.getText().toString() + "<br />"
					+ String.format("(%.2f mm\u00B2)", results[0]);
		}
		// Index use: 2 drop in percent, 3 drop in volts, 4 and 5 percent margins, 6 max length in
		// feet, 7 max current, 8 max power, 9 and 10 cable current and power.
		drop = String.format("%.2f %s", results[2], "%");
		dropVolt = String.format(" %.1f %s", (results[3]), "V");
		stokI = String.format("%.1f %s", (results[4]), "%");
		stokS = String.format("%.1f %s", (results[5]), "%");
		maxL = String.format("%.1f %s", (results[6]), "ft");
		maxI = String.format("%.1f %s", (results[7]), "A");
		maxP = String.format("%.1f %s", (results[8]), "kW");
		maxICable = String.format("%.1f %s", (results[9]), "A");
		maxPCable = String.format("%.1f %s", (results[10]), "kW");

		// A disabled grouping field is reported as 3, the same default that calculate uses.
		if (onpEdit.isEnabled()) {
			onp = onpEdit.getText().toString();
		} else {
			onp = "3";
		}

		l = lengthEdit.getText().toString() + " " + "ft";
		u = voltageEdit.getText().toString() + " " + "V";
		loss = lossEdit.getText().toString() + " " + "%";
		i = currentEdit.getText().toString() + " " + "A";
		p = powerEdit.getText().toString() + " " + "kW";

		// Material position 0 shows "coopr_preference" with default "17.5"; every other material
		// shows "alumr_preference" with default "27.1".
		if (materialSpinner.getSelectedItemPosition() == 0) {
			rCable = defaultPrefs.getString("coopr_preference", "17.5") + " " + "\u03A9" + "/" + "\u043A" + "m";
		} else {
			rCable = defaultPrefs.getString("alumr_preference", "27.1") + " " + "\u03A9" + "/" + "\u043A" + "m";
		}

		// A stored empty string is shown as 0 rather than as a blank value.
		if ("".equals(defaultPrefs.getString("cable_r_preference", "0"))) {
			xCable = "0" + " " + "\u03A9" + "/" + "\u043A" + "\u043C";
		} else {
			xCable = defaultPrefs.getString("cable_r_preference", "0") + " " + "\u03A9" + "/" + "\u043A" + "\u043C";
		}

		tWire = String.valueOf(wireTemp) + " " + "\u00b0C";

		// Time.format takes strftime-style codes, so the date is day/month/year and %k gives the
		// hour without a leading zero.
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		String date = now.format(d().getString(R.string.date_output) + "  "
				+ "%d/%m/%Y" + "<br />"
				+ d().getString(R.string.time_output) + "  " + "%k:%M");

		String css = "<style type='text/css'>";
		css = css + "body {font-size:16px;}";
		css = css + "</style>";

		// Document head with a viewport meta tag; the style block above sets a 16px body font.
		report = "<!doctype html> <html class='no-js' lang='ru'>"
				+ "<head> <meta charset='utf-8'>"
				+ "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
				+ "<meta name='author' content=''>";

		report = report + css + "</head>"; // end head

		report = report
				+ "<body><div class='content'>"
				+ "<p align='center'><b>"
				+ d().getString(R.string.res_output_puesize) + " " + "(NEC)"
				+ "</b></p>" + "<p>" + date + "</p>";

		// First table: the calculated results, with colored row groups for margins, limits and
		// cable capacity.
		report = report + "<table border='1' width=100%>"
				+ "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
				+ d().getString(R.string.res_calc_label) + "</b></th></tr>";

		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.section_label) + "</td>" + "<td align='center'>"
				+ puesize + "</td>" + "</tr>";

		report = report + "<tr>" + "<td>" + d().getString(R.string.drop_output)
				+ "</td>" + "<td align='center'>" + drop + "</td>" + "</tr>";

		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.drop_output_volt) + "</td>"
				+ "<td align='center'>" + dropVolt + "</td>" + "</tr>";

		report = report
				+ "<tr style='background-color:#ABCDEF'>"
				+ "<td>" + d().getString(R.string.res_stokI)
				+ "</td>" + "<td align='center'>" + stokI + "</td>"
				+ "</tr>";

		report = report
				+ "<tr style='background-color:#ABCDEF'>"
				+ "<td>" + d().getString(R.string.res_stokS)
				+ "</td>" + "<td align='center'>" + stokS + "</td>"
				+ "</tr>";

		report = report
				+ "<tr style='background-color:#3BCDEF'>"
				+ "<td>" + d().getString(R.string.res_maxL)
				+ "</td>" + "<td align='center'>" + maxL + "</td>"
				+ "</tr>";

		report = report
				+ "<tr style='background-color:#3BCDEF'>"
				+ "<td>" + d().getString(R.string.res_maxI)
				+ "</td>" + "<td align='center'>" + maxI + "</td>"
				+ "</tr>";

		report = report
				+ "<tr style='background-color:#3BCDEF'>"
				+ "<td>" + d().getString(R.string.res_maxP)
				+ "</td>" + "<td align='center'>" + maxP + "</td>"
				+ "</tr>";
		
		report = report
				+ "<tr style='background-color:#00CD66'>"
				+ "<td>" + d().getString(R.string.res_maxCurrCable)
				+ "</td>" + "<td align='center'>" + maxICable + "</td>"
				+ "</tr>";
		
		report = report
				+ "<tr style='background-color:#00CD66'>"
				+ "<td>" + d().getString(R.string.res_maxPCable)
				+ "</td>" + "<td align='center'>" + maxPCable + "</td>"
				+ "</tr>";

		report = report + "</table>";

		// Second table: the inputs, spinner choices, correction factors and resistance settings
		// the result was based on.
		report = report + "<p></p>"
				+ "<table border='1' width=100%>"
				+ "<tr style='background-color:#ABCDEF'>"
				+ "<th align='center' colspan = 2 ><b>"
				+ d().getString(R.string.res_data_label)
				+ "</b></th>"
				+ "</tr>";

		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.res_mat) + "</td>"
				+ "<td align='center'>"
				+ materialSpinner.getSelectedItem().toString() + "</td>"
				+ "</tr>";

		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.res_sort) + "</td>"
				+ "<td align='center'>"
				+ currentSortSpinner.getSelectedItem().toString() + "</td>"
				+ "</tr>";

		report = report + "<tr>"
				+ "<td align='center' colspan = 2 >"
				+ whoSpinner.getSelectedItem().toString() + "</td>" + "</tr>";

		report = report + "<tr>"
				+ "<td align='center' colspan = 2 >"
				+ typeSpinner.getSelectedItem().toString() + "</td>" + "</tr>";

		report = report + "<tr>" + "<td>" + d().getString(R.string.res_onp)
				+ "</td>" + "<td align='center'>" + onp + "</td>" + "</tr>";

		// The correction factors are concatenated as raw doubles, so they show without rounding.
		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.onp_correction_res) + "</td>"
				+ "<td align='center'>" + onpCorrection + "</td>" + "</tr>";

		report = report + "<tr>" + "<td>" + d().getString(R.string.res_t)
				+ "</td>" + "<td align='center'>"
				+ temperatureSpinner.getSelectedItem().toString() + "</td>"
				+ "</tr>";

		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.t_correction_res) + "</td>"
				+ "<td align='center'>" + tempCorrection + "</td>" + "</tr>";

		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.res_cos) + "</td>"
				+ "<td align='center'>" + cosEdit.getText().toString() + "</td>"
				+ "</tr>";

		report = report + "<tr>" + "<td>" + d().getString(R.string.res_l)
				+ "</td>" + "<td align='center'>" + l + "</td>" + "</tr>";

		report = report + "<tr>" + "<td>" + d().getString(R.string.res_u)
				+ "</td>" + "<td align='center'>" + u + "</td>" + "</tr>";

		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.res_loss) + "</td>"
				+ "<td align='center'>" + loss + "</td>" + "</tr>";

		report = report + "<tr>" + "<td>" + d().getString(R.string.res_I)
				+ "</td>" + "<td align='center'>" + i + "</td>" + "</tr>";
		
		report = report + "<tr>" + "<td>" + d().getString(R.string.res_P)
				+ "</td>" + "<td align='center'>" + p + "</td>" + "</tr>";
		
		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.res_xCable) + "</td>"
				+ "<td align='center'>" + xCable + "</td>" + "</tr>";
		
		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.res_rCable) + "</td>"
				+ "<td align='center'>" + rCable + "</td>" + "</tr>";
		
		report = report + "<tr>" + "<td>"
				+ d().getString(R.string.res_tCurr) + "</td>"
				+ "<td align='center'>" + tWire + "</td>" + "</tr>";
		
		report = report + "</table>";

		report = report + "</div></body></html>";

		return report;
	}

	/**
	 * Treats the text as a power and returns the matching current, with the same zero and
	 * error rules as powerFromCurrent.
	 */
	double currentFromPower(String powerText) {
		double value = 0;
		double i;
		double u;
		double cos;

		try {
			i = Double.parseDouble(powerText);
			u = Double.parseDouble(voltageEdit.getText().toString());
			cos = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception e) {
			return value;
		}

		if (i <= 0 || u <= 0) {

		} else {
			if (cos == 0) {
				showError(0);
			} else {
				// Single-phase for spinner position 0 and three-phase for all others, as in
				// powerFromCurrent.
				switch (currentSortSpinner.getSelectedItemPosition()) {
				case 0:
					value = calculator.singlePhaseCurrent(i, cos, 1.0, u); 
					break;
				default:
					value = calculator.threePhaseCurrent(i, cos, 1.0, u);
					break;
				}
			}
		}

		return value;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone decimal point counts as incomplete input and shows error 0
		// without calculating.
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			showError(0);
		} else {
			// Clearing edited in n() stops these edits from recalculating while the fragment
			// is paused.
			calculate(edited);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Refills the temperature spinner for the given wire type and selects position, clamped to the
	 * last entry. Type 1 uses the second list, type 2 the third, and any other type the first.
	 * Nothing happens while the adapter is empty.
	 */
	void loadTemperatures(int type, int position) {
		if (temperatureAdapter.getCount() != 0) {
			temperatureAdapter.clear();

			switch (type) {
			case 1:

				int x2 = 0;

				for (int i = 0; i < d().getStringArray(
						R.array.section_temperature2).length; i++) {
					temperatureAdapter.add(String.valueOf(d()
							.getStringArray(R.array.section_temperature2)[i]));
					x2 += 1;
				}

				// e.g. a saved position of 5 with 3 entries becomes 2.
				if (position >= x2)
					position = x2 - 1; // stay inside the list

				break;

			case 2:

				int x3 = 0;

				for (int i = 0; i < d().getStringArray(
						R.array.section_temperature3).length; i++) {
					temperatureAdapter.add(String.valueOf(d()
							.getStringArray(R.array.section_temperature3)[i]));
					x3 += 1;
				}

				if (position >= x3)
					position = x3 - 1; // stay inside the list

				break;

			default:

				int x1 = 0;

				for (int i = 0; i < d().getStringArray(
						R.array.section_temperature1).length; i++) {
					temperatureAdapter.add(String.valueOf(d()
							.getStringArray(R.array.section_temperature1)[i]));
					x1 += 1;
				}

				if (position >= x1)
					position = x1 - 1; // stay inside the list

				break;
			}

			temperatureSpinner.setSelection(position);
		}
	}

	/**
	 * Puts the size name for results[0] in the result view, prefixed with the parallel count when
	 * it is above one, and hides the error bar.
	 */
	private void showResult(double[] results) {

		int mat = materialSpinner.getSelectedItemPosition();
		int type = typeSpinner.getSelectedItemPosition();

		String size = "";

		if (results[1] > 1) {

			// Uses the wire type and material spinner positions so the name comes from the
			// matching table, and 0 decimals drops the fraction from the count, e.g. 2.0 becomes
			// "2".
			size = wireSelector.sizeName(results[0], type, mat);
			resultText
					.setText(calculator.formatNumber(results[1], 0) + " x "
							+ size);

		} else {

			size = wireSelector.sizeName(results[0], type, mat);
			resultText.setText(size);
		}

		errorBar.setVisibility(View.GONE);
		resultText.setVisibility(View.VISIBLE);

		// The info icon appears only for the listed small AWG sizes: AWG 18 to AWG 10 for material
		// 0, and AWG 12 and AWG 10 for material 1. Other materials leave the icon as it was.
		switch (mat) {
		case 0:
			if (size.equals("AWG 18") || size.equals("AWG 16")
					|| size.equals("AWG 14") || size.equals("AWG 12")
					|| size.equals("AWG 10")) {
				infoIcon.setVisibility(View.VISIBLE);
			} else {
				infoIcon.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (size.equals("AWG 12") || size.equals("AWG 10")) {
				infoIcon.setVisibility(View.VISIBLE);
			} else {
				infoIcon.setVisibility(View.GONE);
			}
			break;
		}

	}

	/**
	 * Returns eleven values, or {-1} when no section can be chosen. The section is first picked
	 * for current alone, then the voltage drop is checked.
	 */
	private double[] computeResults(double puI, int material, int sort, double uLine, int tIsolation,
			int who, int cableType, double lFeet, double uLossP, double cos, double onpCorrection, boolean parallel) {
		double[] out = null;
		// Feet to meters, e.g. 100 ft gives 30.48 m; the drop and length formulas take meters.
		double lMeters = (double) lFeet * 0.3048;
		double wireI = (double) puI;

		// Stored in the field so buildReport can show the factor the last run used.
		this.tempCorrection = wireSelector
				.temperatureCorrection(cableType, tIsolation);

		double temperatureMat = calculator
				.resistivity(wireTemp, material);

		double[] maxTByType = wireSelector
				.maxTemperatures(material, cableType);

		double[] allCurrentsByType = wireSelector
				.allowedCurrents(who, cableType, material);

		double[] arrForCalc = null;
		
		double correctionFactor = 0;

		double drop = 0;
		double sCalc = 0;

		// raise the design current until the voltage drop fits the allowed loss
		while (true) {

			try {
				arrForCalc = wireSelector.selectSection(maxTByType,
						allCurrentsByType, puI, (onpCorrection * tempCorrection),
						parallel, wireI + correctionFactor);
			} catch (Exception ex) {
				out = new double[] { -1 };
				return out;
			}

			// A zero section means no table entry fits, which is reported the same way as an
			// exception.
			if (arrForCalc[0] == 0) {
				out = new double[] { -1 };
				return out;
			}

			switch (sort) { // drop

			case 0:
				// Total copper area is section times parallel count, e.g. 2 x 33.62 gives 67.24
				// for the drop and max-current formulas.
				drop = calculator
						.singlePhaseDrop(puI, lMeters,
								temperatureMat, uLine,
								arrForCalc[0] * arrForCalc[1], cos);

				sCalc = calculator.singlePhaseMaxCurrent(lMeters,
						uLossP, temperatureMat, uLine,
						arrForCalc[0] * arrForCalc[1], cos);
				break;

			default:
				drop = calculator.threePhaseDrop(puI, lMeters,
						temperatureMat, uLine,
						arrForCalc[0] * arrForCalc[1], cos);

				sCalc = calculator.threePhaseMaxCurrent(lMeters,
						uLossP, temperatureMat, uLine,
						arrForCalc[0] * arrForCalc[1], cos);
				break;
			}

			if (drop <= uLossP) {
				break;
			} else {
				correctionFactor += 1.0;
			}

		}

		// Current margin in percent of the load, e.g. max current 50 A and load 40 A give 50 / 0.4
		// - 100 = 25.
		double giveAway = sCalc / (puI / 100) - 100;

		// When the max current from the drop formula reaches arrForCalc[3], it is capped there and
		// the margin is taken from arrForCalc[2] instead.
		if (sCalc >= arrForCalc[3]) {

			sCalc = arrForCalc[3];
			giveAway = arrForCalc[2];
		}

		double maxL = 0;
		double maxP = 0;

		switch (sort) {

		case 0:
			maxL = calculator.singlePhaseMaxLength(puI, uLossP,
					temperatureMat, uLine,
					arrForCalc[0] * arrForCalc[1], cos);

			maxP = calculator.singlePhasePower(sCalc, cos, 1, uLine);
			break;

		default:
			maxL = calculator.threePhaseMaxLength(puI, uLossP,
					temperatureMat, uLine,
					arrForCalc[0] * arrForCalc[1], cos);

			maxP = calculator.threePhasePower(sCalc, cos, 1, uLine);
			break;
		}

		double puICable = 0;
		double puICableP = 0;

		// Table current for the chosen section times the parallel count and both derating factors,
		// e.g. 50 A x 2 x 0.8 x 0.94 = 75.2 A.
		puICable = wireSelector.allowedCurrent(
				maxTByType, allCurrentsByType,
				arrForCalc[0]) * arrForCalc[1] * onpCorrection;

		puICable = puICable * tempCorrection;

		switch (sort) {

		case 0:
			puICableP = calculator.singlePhasePower(puICable, cos, 1, uLine);
			break;

		default:
			puICableP = calculator.threePhasePower(puICable, cos, 1, uLine);
			break;
		}

		// Length margin in percent, e.g. max length 45.72 m on a 30.48 m run gives 150 - 100 = 50.
		// calculate turns a zero length into 1 ft so this divisor is never zero.
		double res2 = maxL / ((lMeters / 100)) - 100;
		// Drop in volts from the percentage, e.g. 2.5 % of 240 V gives 6 V.
		double addDrop = drop / 100 * uLine;

		// Order read by calculate, showResult and buildReport: section, count, drop %, drop V,
		// current margin, length margin, max length converted back to feet, max current, max
		// power, cable current, cable power.
		out = new double[] { arrForCalc[0],
				arrForCalc[1], drop, addDrop, giveAway, res2,
				maxL / 0.3048, sCalc, maxP, puICable, puICableP };

		return out;
	}

	/**
	 * Refills the wire-type spinner from one of four lists chosen by whether who and type are
	 * zero. It does nothing while the adapter is empty and does not change the selection.
	 */
	void loadWireTypes(int who, int type) {
		if (typeAdapter.getCount() != 0) {
			typeAdapter.clear();

			if (who == 0) {
				if (type == 0) {
					for (int i = 0; i < d().getStringArray(
							R.array.carr_wire_type).length; i++) {
						typeAdapter.add(String.valueOf(d().getStringArray(
								R.array.carr_wire_type)[i]));
					}
				} else {
					for (int i = 0; i < d().getStringArray(
							R.array.carr_wire_type1).length; i++) {
						typeAdapter.add(String.valueOf(d().getStringArray(
								R.array.carr_wire_type1)[i]));
					}
				}
			} else {
				if (type == 0) {
					for (int i = 0; i < d().getStringArray(
							R.array.aarr_wire_type).length; i++) {
						typeAdapter.add(String.valueOf(d().getStringArray(
								R.array.aarr_wire_type)[i]));
					}
				} else {
					for (int i = 0; i < d().getStringArray(
							R.array.aarr_wire_type1).length; i++) {
						typeAdapter.add(String.valueOf(d().getStringArray(
								R.array.aarr_wire_type1)[i]));
					}
				}
			}
		}
	}

	/**
	 * Does nothing unless force is true. It then parses the six numeric fields and the grouping
	 * count, checks them, and shows either a result or an error.
	 */
	void calculate(boolean force) {
		boolean needCalc = true;
		double puI = 0;
		double puP = 0;
		double uLine = 0;
		double cos = 0;
		double lFeet = 0;
		double uLossP = 0;
		double onp = 3;
		int material = 0;
		int sort = 0;
		int tIsolation = 0;
		int who = 0;
		int cableType = 0;

		if (force) {
			// Cleared first so a run that stops early leaves no results from an earlier run.
			results = new double[0];

			try {
				puI = Double.parseDouble(currentEdit.getText().toString());
				puP = Double.parseDouble(powerEdit.getText().toString());
				uLine = Double.parseDouble(voltageEdit.getText().toString());
				cos = Double.parseDouble(cosEdit.getText().toString());
				lFeet = Double.parseDouble(lengthEdit.getText().toString());
				uLossP = Double.parseDouble(lossEdit.getText().toString());

				// A disabled grouping field keeps the default count of 3.
				if (onpEdit.isEnabled()) {
					onp = Double.parseDouble(onpEdit.getText().toString());
				}

			} catch (Exception e) {
				needCalc = false;
				showError(0);
			}

			if (needCalc) {
				if (cos == 0) {
					showError(0);
				} else {

					// A zero length is treated as 1 ft, which keeps the length-margin division in
					// computeResults off zero.
					if (lFeet == 0) {
						lFeet = 1;
					}

					// With power mode off, the power field must already hold a positive value;
					// otherwise the NEC error text is shown.
					if (puP <= 0 && !powerEdit.isEnabled()) {
						showError(1);
					} else {

						// Power must also be positive here, although only the current goes into
						// computeResults.
						if (puI <= 0 || uLine <= 0 || puP <= 0 || onp <= 0) {
							showError(0);
						} else {
							material = materialSpinner.getSelectedItemPosition();
							sort = currentSortSpinner.getSelectedItemPosition();
							tIsolation = temperatureSpinner
									.getSelectedItemPosition();
							who = whoSpinner.getSelectedItemPosition();
							cableType = typeSpinner.getSelectedItemPosition();
							onpCorrection = wireSelector.groupingCorrection(onp);

							try {
								results = computeResults(puI,
										material, sort, uLine,
										tIsolation, who, cableType, lFeet, uLossP, cos,
										onpCorrection, parallelMode);
							} catch (Exception ex) {
								results = new double[] { -1 };
								showError(0);
								return;
							}

							// -1 from computeResults means no section fits and shows the NEC error
							// text; only a full result enables the more button.
							if (results[0] == -1) {
								showError(1);
							} else if (results[0] == -2) {
								showError(2);
							} else {
								showResult(results);
								moreButton.setEnabled(true);
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Entry 0 hides the result and shows the error bar for validateAll. Entry 1 shows the NEC
	 * error text in the result view. Any other entry changes only the button. Every call disables
	 * the more button, so no report can be built from a failed run.
	 */
	void showError(int entry) {

		if (entry == 0) { 
			resultText.setText("");
			resultText.setVisibility(View.GONE);
			errorBar.setVisibility(View.VISIBLE);
			validateAll(errorBar);
			infoIcon.setVisibility(View.GONE);
		} else if (entry == 1) {
			resultText.setVisibility(View.VISIBLE);
			errorBar.setVisibility(View.GONE);
			infoIcon.setVisibility(View.GONE);
			resultText.setText(d().getString(R.string.nec_error));
		}
		moreButton.setEnabled(false);
	}

}
