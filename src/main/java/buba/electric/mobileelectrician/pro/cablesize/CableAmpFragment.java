/*
 * Computes the largest current and power a chosen cable can carry, limited both by the allowed
 * voltage drop over its length and by table ampacity with grouping and temperature corrections,
 * and renders the result as an HTML report. d() picks the layout and opens two preference stores,
 * which e(), l() and n() all read, so d() has to run first. e() finds the views and wires filters,
 * spinner listeners and text watchers. l() reloads the wire temperature and, when the checkbox
 * preference is on, the saved inputs, then forces one calculation; n() writes the inputs back.
 * calculate either fills the current and power views or shows the error bar, and leaves
 * currentAmps, onpCorrection and tempCorrection for buildReportHtml.
 */
package buba.electric.mobileelectrician.pro.cablesize;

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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

/**
 * Acts as the text watcher for the group-count, length and drop fields; the voltage and cos fields
 * get their own watchers.
 */
public class CableAmpFragment extends CalcKeypadFragment implements TextWatcher { 

	/**
	 * Read from a boolean resource in e(); when false the back button is made visible.
	 */
	boolean hasThreePanes = false;
	private TextView maxCurrentView;
	private TextView maxPowerView;

	ElMySpinner sectionSpinner = null;
	ElMySpinner insulationSpinner = null;
	ElMySpinner materialSpinner = null;
	ElMySpinner whoSpinner = null;
	ElMySpinner tempSpinner = null;
	ElMySpinner sortSpinner = null;

	ElMyEdit voltageEdit = null;
	ElMyEdit cosEdit = null;
	ElMyEdit dropEdit = null;
	ElMyEdit lengthEdit = null;
	ElMyEdit onpEdit = null;

	/**
	 * defaultPrefs holds user settings such as wire temperature, resistivities and the checkbox
	 * that enables restoring; savedPrefs, named by a string resource, keeps this screen's inputs
	 * from n() to l().
	 */
	private SharedPreferences defaultPrefs;
	private SharedPreferences savedPrefs;
	
	private InputError errorBar = null;
	
	private Button moreButton;
	
	String outputText = "";
	
	/**
	 * Every lookup here takes spinner positions (section, insulation, material, installation), so
	 * the spinner lists must stay in the same order as the table arrays.
	 */
	private WireTables tables = new WireTables();
	
	private NumberFormatter calculator = new NumberFormatter();
	
	/**
	 * Kept as fields so fillSectionSpinner and fillTempSpinner can clear and refill them in place.
	 */
	ArrayAdapter sectionAdapter = null;
	ArrayAdapter tempAdapter = null;	
	ArrayAdapter insulationAdapter = null;
	
	/**
	 * Short-circuit current from the last successful calculate, read only by the report; 0 leaves
	 * that report cell blank.
	 */
	double currentAmps = 0;

	/**
	 * Conductor temperature in degrees Celsius passed to resistivity(); replaced in l() from the
	 * preference, falling back to 20.
	 */
	double wireTemp = 20.0;
	/**
	 * Correction factors from the last calculate, multiplied into the ampacity and printed in the
	 * report; both stay 1 until a calculation succeeds.
	 */
	double tempCorrection = 1;
	double onpCorrection = 1;
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.csa_max_power;
		// Both stores are opened here because e(), l() and n() use them without null checks.
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.csaamp_save_name), Context.MODE_PRIVATE);
	}
	
	@Override
	public void e(Bundle savedInstanceState) {
		
		super.e(savedInstanceState);

		hasThreePanes = d().getBoolean(R.bool.has_three_panes);
		
		//set onclick listeners
		Button bp = (Button) k().findViewById(R.id.button_back);
		// Only layouts without three panes show the back button, but its listener is attached
		// either way.
		if (!hasThreePanes) {
        	bp.setVisibility(View.VISIBLE);
		}
		bp.setOnClickListener(new BackButtonListener(this));
		
		Button cp  = (Button) k().findViewById(R.id.button_clear);
		cp.setOnClickListener(new ClearClickListener(this));	
		
	    moreButton = (Button) k().findViewById(R.id.button_more);
	    // Disabled until calculate succeeds; showInputError disables it again.
	    moreButton.setEnabled(false);
	    moreButton.setOnClickListener(new OpenCalcClickListener(this));
	    
		//find the components
		errorBar = (InputError) k().findViewById(R.id.errBar);
		cosEdit = (ElMyEdit)k().findViewById(R.id.csaampcosF);
		// TYPE_NULL means the platform keyboard supplies no text input for the field; touch and
		// focus go to the listeners inherited from the parent class.
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		
		voltageEdit = (ElMyEdit)k().findViewById(R.id.csaampu);
		voltageEdit.setInputType(InputType.TYPE_NULL);
		voltageEdit.setOnTouchListener(focusTouchListener);
		voltageEdit.setOnFocusChangeListener(focusChangeListener);		
		
		onpEdit = (ElMyEdit)k().findViewById(R.id.csaamponp);
		onpEdit.setInputType(InputType.TYPE_NULL);
		onpEdit.setOnTouchListener(focusTouchListener);
		onpEdit.setOnFocusChangeListener(focusChangeListener);		
		// The group-count, length and drop fields route to this fragment's onTextChanged, which
		// shows the error bar on empty or lone-dot text.
		onpEdit.addTextChangedListener(this);

		lengthEdit = (ElMyEdit)k().findViewById(R.id.et_csaamp_len);
		lengthEdit.setInputType(InputType.TYPE_NULL);
		lengthEdit.setOnTouchListener(focusTouchListener);
		lengthEdit.setOnFocusChangeListener(focusChangeListener);		
		lengthEdit.addTextChangedListener(this);

		dropEdit = (ElMyEdit)k().findViewById(R.id.csaampdrop);
		dropEdit.setInputType(InputType.TYPE_NULL);
		dropEdit.setOnTouchListener(focusTouchListener);
		dropEdit.setOnFocusChangeListener(focusChangeListener);		
		dropEdit.addTextChangedListener(this);

		maxCurrentView = (TextView) k().findViewById(R.id.tv_csaamp_maxi);
		maxPowerView= (TextView) k().findViewById(R.id.tv_csaamp_maxp);

		materialSpinner = (ElMySpinner)k().findViewById(R.id.csaampspMat);

		tempSpinner = (ElMySpinner)k().findViewById(R.id.spcsaamptemp);
		
		// Starts with the csa_temp60 array, the same list fillTempSpinner uses for insulation
		// position 0 and any position above 5.
		List<String> temps = new ArrayList<String>();		
		for (int i=0; i<d().getStringArray(R.array.csa_temp60).length; i++) {
			temps.add(String.valueOf(d().getStringArray(R.array.csa_temp60)[i]));
		}
		tempAdapter = new SpinnerAdapter(c(), temps);		
		tempAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		tempSpinner.setAdapter(tempAdapter);
		tempSpinner.setOnTouchListener(spinnerTouchListener);
		tempSpinner.setOnItemSelectedListener(new RecalcSelectedListener(this));
		
		ArrayAdapter<String> materialAdapter = new SpinnerAdapter(c(), 
						d().getStringArray(R.array.wire_select_mat));
		materialAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		materialSpinner.setAdapter(materialAdapter);
		materialSpinner.setOnTouchListener(spinnerTouchListener);
		materialSpinner.setOnItemSelectedListener(new TempSelectedListener(this));
		
		whoSpinner = (ElMySpinner)k().findViewById(R.id.spcsaampWho);
		List<String> whos = new ArrayList<String>();
		for (String who : d().getStringArray(R.array.arr_wire_csawho)) {
			whos.add(who);
		}
		ArrayAdapter<String> whoAdapter = new SpinnerAdapter(c(), whos);		
		whoAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		whoSpinner.setAdapter(whoAdapter);
		whoSpinner.setOnTouchListener(spinnerTouchListener);
		whoSpinner.setOnItemSelectedListener(new CosPhiSpinnerListener(this));

		insulationSpinner = (ElMySpinner)k().findViewById(R.id.spcsaampType);
		
		List<String> types = new ArrayList<String>();		
		for (int i=0; i<d().getStringArray(R.array.csa_insulation).length; i++) {
			types.add(String.valueOf(d().getStringArray(R.array.csa_insulation)[i]));
		}
		insulationAdapter = new SpinnerAdapter(c(), types);		
		insulationAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		insulationSpinner.setAdapter(insulationAdapter);
		insulationSpinner.setOnTouchListener(spinnerTouchListener);
		insulationSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
		
		sortSpinner = (ElMySpinner)k().findViewById(R.id.spcsaampsort_of_current);
		ArrayAdapter<String> currentAdapter = new SpinnerAdapter(c(), 
				d().getStringArray(R.array.short_sort_of_current));
			currentAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sortSpinner.setAdapter(currentAdapter);
		sortSpinner.setOnTouchListener(spinnerTouchListener);
		sortSpinner.setOnItemSelectedListener(new ModeSelectedListener(this));


		sectionSpinner = (ElMySpinner)k().findViewById(R.id.spcsaamp_size);
		List<String> sections = new ArrayList<String>();
		// Starts with copperSections, the list fillSectionSpinner uses for material 0 with
		// insulation positions other than 4 and 5, matching the spinners' first positions.
		for (int i=0; i<tables.copperSections.length; i++) {
			sections.add(String.valueOf(tables.copperSections[i]));
		}
		sectionAdapter = new SpinnerAdapter(c(), sections);			
		sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sectionSpinner.setAdapter(sectionAdapter);
		sectionSpinner.setOnTouchListener(spinnerTouchListener);
		sectionSpinner.setOnItemSelectedListener(new RecalcListener(this));
		
		cosEdit.addTextChangedListener(new CosPhiTextWatcher(this));

		// VoltageTextWatcher recalculates after each change while edited is set, without the
		// empty-text check in onTextChanged; empty input still ends in showInputError through the
		// parse failure in calculate.
		voltageEdit.addTextChangedListener(new VoltageTextWatcher(this));
		
	    // setFilters replaces any filters a field already had, so each edit ends up with exactly
	    // the one filter given here.
	    dropEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
	    voltageEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
	    lengthEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
	    cosEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
	    
		onpEdit.setFilters(new InputFilter[] { new DigitsInputFilter() });	
		
		// With the checkbox preference off, the group count is locked at 3; calculate and
		// buildReportHtml also use 3 whenever onpEdit is disabled, so the shown text and the value
		// used agree.
		if(!defaultPrefs.getBoolean("checkbox_vsd_preference", false)){
			onpEdit.setFocusable(false);
			onpEdit.setEnabled(false);
			onpEdit.setFocusableInTouchMode(false);
			// This text change fires onTextChanged, which recalculates only if edited is set.
			onpEdit.setText("3");
		}
	}

	@Override
	public void l() {
		super.l();
		
		try {
			// A missing or non-numeric preference falls back to 20 degrees instead of failing.
			wireTemp = Double.parseDouble(defaultPrefs.getString("twire_preference", "20"));
		} catch (Exception e) {
			wireTemp = 20.0;
		}

		calculator = new NumberFormatter();
		
		// Restoring happens only with the checkbox preference on; otherwise fields keep what e()
		// set.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			whoSpinner.setSelection(savedPrefs.getInt("who", 0));
			materialSpinner.setSelection(savedPrefs.getInt("mat", 0));
			sortSpinner.setSelection(savedPrefs.getInt("sort", 0));
			// The temperature and section lists are rebuilt for the saved insulation and material
			// before selecting, so the saved positions index into the right lists; fillTempSpinner
			// clamps a saved temperature position past the end of the new list.
			fillTempSpinner(savedPrefs.getInt("type", 0), savedPrefs.getInt("temp", 0), true);
			fillSectionSpinner(savedPrefs.getInt("mat", 0), savedPrefs.getInt("type", 0), true);
			insulationSpinner.setSelection(savedPrefs.getInt("type", 0));
			// Overrides the selection that fillSectionSpinner carried over from the previous list.
			sectionSpinner.setSelection(savedPrefs.getInt("sec", 0));
			cosEdit.setText(savedPrefs.getString("cos", ""));
			dropEdit.setText(savedPrefs.getString("drop", ""));
			voltageEdit.setText(savedPrefs.getString("u", ""));
			onpEdit.setText(savedPrefs.getString("onp", "3"));
			lengthEdit.setText(savedPrefs.getString("len", ""));
		}
		lengthEdit.requestFocus();
		// Forced with true so a result appears even while edited is false, as it is after n(); the
		// texts restored above do not recalculate through the watchers in that state.
		calculate(true);
	}
	
	@Override
	public void n() {		
		super.n();
		// Clearing edited makes the watchers skip recalculation for text set later during
		// restoring in l(), until edited is set again.
		edited = false;
		// Keys must match those read in l(); spinner positions, not strings, are stored, so
		// reordering a string array changes what a saved position restores.
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putInt("who", whoSpinner.getSelectedItemPosition());
		ed.putInt("type", insulationSpinner.getSelectedItemPosition());
		ed.putInt("temp", tempSpinner.getSelectedItemPosition());
		ed.putInt("mat", materialSpinner.getSelectedItemPosition());
		ed.putInt("sort", sortSpinner.getSelectedItemPosition());
		ed.putInt("sec", sectionSpinner.getSelectedItemPosition());
		ed.putString("u", voltageEdit.getText().toString());
		ed.putString("cos", cosEdit.getText().toString());
		ed.putString("drop", dropEdit.getText().toString());
		ed.putString("onp", onpEdit.getText().toString());
		ed.putString("len", lengthEdit.getText().toString());
		// commit() writes synchronously before this method returns.
		ed.commit();
	}
	
	/**
	 * Hides maxCurrentView but keeps its old text, clears only the power text and disables
	 * moreButton; validateAll from the parent class fills the error bar.
	 */
	final void showInputError() {
		maxCurrentView.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
	    validateAll(errorBar);
		maxPowerView.setText("");
		moreButton.setEnabled(false);
	}

	/**
	 * Builds the report from the texts now shown in the views plus the correction factors and
	 * short-circuit current left by the last calculate; all six spinners need a selection, since
	 * getSelectedItem().toString() is called on each.
	 */
	final String buildReportHtml() {
		String onp = "3";
		if (onpEdit.isEnabled()) {
			onp = onpEdit.getText().toString();
		}
		String sv = voltageEdit.getText().toString() + " V";
		String sfi = dropEdit.getText().toString() + " %";
		String scos = cosEdit.getText().toString();

		String sroc;
	  	// Material position 0 reads the copper resistivity preference, any other position the
	  	// aluminum one, each with its default when unset.
	  	if (materialSpinner.getSelectedItemPosition() == 0) {
	  		sroc = defaultPrefs.getString("coopr_preference", "17.5") + " \u03a9/\u043am";
	  	} else {
	  		sroc = defaultPrefs.getString("alumr_preference", "27.1") + " \u03a9/\u043am";
	  	}
	  		
		String sxk = "";
	   	// An empty preference string prints as 0, and a missing one uses the default 0.
	   	if ("".equals(defaultPrefs.getString("cable_r_preference", "0"))) {
	   		sxk = String.valueOf("0 \u03a9/km");
	    } else {
		   	sxk = String.valueOf(defaultPrefs.getString("cable_r_preference", "0") + " \u03a9/\u043am");
	    }
	    
	  	String sCurrent = "";
		// A zero current leaves the cell empty.
		if (currentAmps != 0) {
			sCurrent = "A";
			// Currents of 1000 A or more are shown in kA, so 2500 A prints as "2.5 kA".
			double shownAmps = currentAmps;
			if (shownAmps >= 1000) {
				shownAmps = shownAmps/1000;
				sCurrent = "kA";
			}
			// String.format without a locale uses the default locale, so the decimal separator may
			// be a comma.
			sCurrent = String.format("%.1f %s", shownAmps, sCurrent);
		}
		// String.valueOf on a double always shows a decimal part, so 20 prints as 20.0.
		String sTemp = String.valueOf(wireTemp) + " \u00b0C";
	    
  		// Time.format takes strftime-style patterns; %k is the 24-hour hour padded with a space.
  		Time myt = new Time(Time.getCurrentTimezone());
		myt.setToNow();
		
		String dateText = myt.format(d().getString(R.string.date_output) + "  %d/%m/%Y<br />"
			   + d().getString(R.string.time_output) + "  %k:%M");
        
		// The current and power cells reuse the view texts, which already carry their A and kW
		// units from calculate.
		return "<!doctype html> <html class='no-js' lang='ru'>"
	    		+ "<head> "
	    		+ "<meta charset='utf-8'>"
	    		+ "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
	    		+ "<meta name='author' content=''>"
			    + "<style type='text/css'>"
	    		+ "body {font-size:16px;}"
	    		+ "</style></head><body>" 
				+ "<div class='content'>"
				+ "<p align='center'><b>" + d().getString(R.string.maxamp_name) + " (CEC)</b></p>"
				+ "<p>" + dateText + "</p>"
				+ "<table border='1' width=100%>"
				+ "<tr style='background-color:#ABCDEF'>" + "<th align='center' colspan = 2 ><b>" + d().getString(R.string.res_calc_label) + "</b></th></tr>" + ""
				+ "<tr><td>" + d().getString(R.string.amp_output_amp) + "</td><td align='center'>" +   maxCurrentView.getText().toString() + "</td></tr>"
				+ "<tr><td>" + d().getString(R.string.amp_output_p) + "</td><td align='center'>" +   maxPowerView.getText().toString() + "</td></tr>"
				+ "<tr style='background-color:#EEDFCC'>" + "<td>" + d().getString(R.string.res_minKz) + "</td><td align='center'>" +  sCurrent + "</td></table>"
				+ "<p></p>"
				+ "<table border='1' width=100%>"
					+ "<tr style='background-color:#ABCDEF'>" + "<th align='center' colspan = 2 ><b>" + d().getString(R.string.res_data_label) + "</b></th></tr>"
					+ "<tr><td>" + d().getString(R.string.section_label) + "</td><td align='center'>" + sectionSpinner.getSelectedItem().toString() + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.lenamp_label) + "</td><td align='center'>" + lengthEdit.getText().toString() + " m</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_mat) + "</td><td align='center'>" + materialSpinner.getSelectedItem().toString() + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_sort) + "</td><td align='center'>" + sortSpinner.getSelectedItem().toString() + "</td></tr>"
					+ "<tr><td align='center' colspan = 2 >" + whoSpinner.getSelectedItem().toString() + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_insul_type) + "</td><td align='center'>" + insulationSpinner.getSelectedItem().toString() + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_onp) + "</td><td align='center'>" +  onp + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.onp_correction_res) + "</td><td align='center'>" + onpCorrection + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_t) + "</td><td align='center'>" + tempSpinner.getSelectedItem().toString() + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.t_correction_res) + "</td><td align='center'>" + tempCorrection + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_cos) + "</td><td align='center'>" + scos + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_u) + "</td><td align='center'>" +  sv + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_loss) + "</td><td align='center'>" + sfi + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_xCable) + "</td><td align='center'>" +  sxk + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_rCable) + "</td><td align='center'>" +  sroc + "</td></tr>"
					+ "<tr><td>" + d().getString(R.string.res_tCurr) + "</td><td align='center'>" +  sTemp + "</td></tr></table>"
					+ "</div>"
					+ "</body></html>";
	}

    private double calcCurrent(Double current, double v, double cos, int entry) {
        double result;
        switch (entry) {
        case 0:
            result = calculator.singlePhasePower(current, cos, 1.0, v);
            break;
        case 1:
        default:
            result = calculator.threePhasePower(current, cos, 1.0, v);
            break;
        }
        return result;
    }
    
	/**
	 * Refills tempAdapter with the list for insulation position index (1 to 5 have their own
	 * arrays, anything else uses csa_temp60) and reselects previous, clamped to the last entry:
	 * previous 7 with a 5-item list becomes 4. Does nothing when update is false or the adapter is
	 * empty, so e() must have filled it first.
	 */
	void fillTempSpinner(int index, int previous, boolean update) {
		if (update && (tempAdapter.getCount() != 0)) {
            tempAdapter.clear();
			switch (index) {
			case 1:
				for (int i=0; i<d().getStringArray(R.array.csa_temp75).length; i++) {
					tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp75)[i]));
				}
				if (previous >= d().getStringArray(R.array.csa_temp75).length) {
					previous = d().getStringArray(R.array.csa_temp75).length - 1;
				}
				break;
			case 2:
				for (int i=0; i<d().getStringArray(R.array.csa_temp90).length; i++) {
					tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp90)[i]));
				}
				if (previous >= d().getStringArray(R.array.csa_temp90).length) {
					previous = d().getStringArray(R.array.csa_temp90).length - 1;
				}
				break;
			case 3:
				for (int i=0; i<d().getStringArray(R.array.csa_temp110).length; i++) {
					tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp110)[i]));
				}
				if (previous >= d().getStringArray(R.array.csa_temp110).length) {
					previous = d().getStringArray(R.array.csa_temp110).length - 1;
				}
				break;
			case 4:
				for (int i=0; i<d().getStringArray(R.array.csa_temp125).length; i++) {
					tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp125)[i]));
				}
				if (previous >= d().getStringArray(R.array.csa_temp125).length) {
					previous = d().getStringArray(R.array.csa_temp125).length - 1;
				}
				break;
			case 5:
				for (int i=0; i<d().getStringArray(R.array.csa_temp200).length; i++) {
					tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp200)[i]));
				}
				if (previous >= d().getStringArray(R.array.csa_temp200).length) {
					previous = d().getStringArray(R.array.csa_temp200).length - 1;
				}
				break;
			default:
				for (int i=0; i<d().getStringArray(R.array.csa_temp60).length; i++) {
					tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp60)[i]));
				}
				if (previous >= d().getStringArray(R.array.csa_temp60).length) {
					previous = d().getStringArray(R.array.csa_temp60).length - 1;
				}
				break;
			}		    
			tempSpinner.setSelection(previous);
		}
	}

	/**
	 * Rebuilds the section list for material 0 or 1, where insulation types 4 and 5 switch to
	 * their own tables, and keeps the section shown before if its string appears in the new list,
	 * else selects position 0; e.g. a selected "10" found at index 6 of the new table selects 6.
	 */
	void fillSectionSpinner(int mat, int type, boolean update) {
		if (update) {
			// Read before clear(), after which the old item is gone.
			String previous = sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition()).toString();
			if (sectionAdapter.getCount() != 0) {
                sectionAdapter.clear();
                int previousIndex = 0;
				switch (mat) {
				case 0:
					if (type == 4) {
						for (int i=0; i<tables.copperSections125.length; i++) {
							if (tables.copperSections125[i].equals(String.valueOf(previous))) {
								previousIndex = i;
							}
							sectionAdapter.add(String.valueOf(tables.copperSections125[i]));
						}
					} else if (type == 5) {
						for (int i=0; i<tables.copperSections200.length; i++) {
							if (tables.copperSections200[i].equals(String.valueOf(previous))) {
								previousIndex = i;
							}
							sectionAdapter.add(String.valueOf(tables.copperSections200[i]));
						}						
					} else {					
						for (int i=0; i<tables.copperSections.length; i++) {
							if (tables.copperSections[i].equals(String.valueOf(previous))) {
								previousIndex = i;
							}
							sectionAdapter.add(String.valueOf(tables.copperSections[i]));
						}
					}
					break;
				case 1:
					if (type == 4) {
						for (int i=0; i<tables.aluminumSections125.length; i++) {
							if (tables.aluminumSections125[i].equals(String.valueOf(previous))) {
								previousIndex = i;
							}
							sectionAdapter.add(String.valueOf(tables.aluminumSections125[i]));
						}
					} else if (type == 5) {
						for (int i=0; i<tables.aluminumSections200.length; i++) {
							if (tables.aluminumSections200[i].equals(String.valueOf(previous))) {
								previousIndex = i;
							}
							sectionAdapter.add(String.valueOf(tables.aluminumSections200[i]));
						}
					} else {					
						for (int i=0; i<tables.aluminumSections.length; i++) {
							if (tables.aluminumSections[i].equals(String.valueOf(previous))) {
								previousIndex = i;
							}
							sectionAdapter.add(String.valueOf(tables.aluminumSections[i]));
						}
					}
					break;
				// Any other material leaves the list empty after the clear above.
				default:
					break;
				}
				sectionSpinner.setSelection(previousIndex);
            }
		}
	}

	/**
	 * Does nothing unless propertyChanged is true, so watchers passing edited recalculate only
	 * while it is set.
	 */
	void calculate(boolean propertyChanged) {
		if (propertyChanged) {

			double voltage, cos, drop, length, onp;
			
			// Any parse failure, including empty text, shows the error bar and returns before any
			// view or shared field changes.
			try {
				voltage = Double.parseDouble(voltageEdit.getText().toString());
				cos = Double.parseDouble(cosEdit.getText().toString());
				drop = Double.parseDouble(dropEdit.getText().toString());
				length = Double.parseDouble(lengthEdit.getText().toString());
				onp = 3.0;
				// The group count is read only when its field is enabled; otherwise 3 is used, as
				// in the report.
				if (onpEdit.isEnabled()) onp = Double.parseDouble(onpEdit.getText().toString());
			} catch (Exception e) {
				showInputError(); 
				return;
			}

		  	// Zero voltage, cos or drop is rejected with the error bar instead of being passed to
		  	// the current formulas.
		  	if (voltage == 0 || cos == 0 || drop == 0) {
		  		showInputError(); 
		  		return;
		  	}
			
			// A zero length is taken as 1 instead of being rejected.
			if (length == 0) length = 1.0;
			double e = 1.0;
			int material = materialSpinner.getSelectedItemPosition();
			int sort = sortSpinner.getSelectedItemPosition();
	    	int temps = tempSpinner.getSelectedItemPosition();
	    	int who = whoSpinner.getSelectedItemPosition();
			int section = sectionSpinner.getSelectedItemPosition();
			int type = insulationSpinner.getSelectedItemPosition();
			// Spinner positions go straight into the WireTables lookups as indexes.
			double ri = tables.getResistance(section, type, material);
	    	onpCorrection = tables.getOnpCorrection(onp);
			tempCorrection = tables.getTempCorrection(type, temps);
			
	    	// Resistivity at the preference wire temperature; the short-circuit call below passes
	    	// a fixed 20.0 instead.
	    	double tempr = calculator.resistivity(wireTemp, material);
	    	double Imax;
	    	
	    	// Current-type position 0 uses the single-phase drop formula, any other position the
	    	// three-phase one.
	    	if (sort == 0) {
				Imax = calculator.singlePhaseMaxCurrent(length, drop, tempr, voltage, ri, cos);
	    	} else {
				Imax = calculator.threePhaseMaxCurrent(length, drop, tempr, voltage, ri, cos);
	    	}
	    	// Table ampacity for this installation, insulation and material at the section
	    	// position, scaled by both corrections.
	    	double admissible = tables.getAmpacities(who, type, material)[section] * onpCorrection * tempCorrection;

	    	// The result is the smaller limit: a drop-limited 40 A against a table 30 A with
	    	// corrections 0.8 and 1.0 gives admissible 24 A, so 24 A is shown.
	    	if (Imax > admissible) {
	    		Imax = admissible; 
	    	}
	    	
	    	maxCurrentView.setText(calculator.format(Imax, 2) + " A");

	    	// Power uses the capped current, so it is bounded by ampacity as well.
	    	maxPowerView.setText(calculator.format(calcCurrent(Double.valueOf(Imax), voltage, cos, sort), 2) + " kW");

	    	// Stored for the report only; no view shows it.
	    	currentAmps = calculator.shortCircuitCurrent(voltage, ri, e, material, length, 20.0);
			// The error bar is hidden and moreButton enabled only on this success path.
			errorBar.setVisibility(View.GONE);
			maxCurrentView.setVisibility(View.VISIBLE);
		    moreButton.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Empty text or a lone decimal point shows the error bar at once rather than waiting for a
	 * parse failure; other text recalculates only while edited is true.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if ("".equals(s.toString()) || ".".equals(s.toString())) { 
			showInputError(); 
			return;
		}
    	calculate(edited);
	}

	/**
	 * A non-static inner class, so edited and calculate refer to the enclosing fragment.
	 */
	private class VoltageTextWatcher implements TextWatcher{
		VoltageTextWatcher(CableAmpFragment atf) {
		    return;
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
	    	// Runs after the change is applied, whereas the fragment's own watcher works in
	    	// onTextChanged.
	    	if (edited) {
	    		calculate(edited);
	    	}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}		
	}


}
