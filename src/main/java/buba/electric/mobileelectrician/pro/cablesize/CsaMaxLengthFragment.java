/*
 * Works out the longest cable run that keeps the voltage drop within an entered percentage, using
 * CSA wire tables for the chosen size, material, insulation type, installation and ambient
 * temperature. Values from the input fields and spinners go into recalculate, which derates the
 * table ampacity by conductor count and temperature, then derives length, line resistance,
 * reactance, minimum short-circuit current and allowed power. It keeps these in fields that
 * buildReportHtml later reads into an HTML report. Form state goes to a private preferences file
 * in n() and comes back in l() when checkbox_vsd_preference is set. e() looks up every view, so it
 * must run before l() or recalculate.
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

public class CsaMaxLengthFragment extends CalcKeypadFragment implements TextWatcher {

//деления экрана
	boolean threePanes = false;

	/**
	 * General settings: ambient temperature, conductor resistivities, cable reactance and the flag
	 * that decides whether form state is restored.
	 */
	private SharedPreferences defaultPrefs;
	/**
	 * Private file named by a string resource; its keys ("rbi", "rbp", "sec", "mat", "sort",
	 * "temp", "who", "type", "i", "p", "u", "cos", "loss", "onp") must match between n() and l().
	 */
	private SharedPreferences savedPrefs;

    /**
     * Replaced with a fresh instance every time l() runs.
     */
    private NumberFormatter formulas = new NumberFormatter();
    private WireTables wireTables = new WireTables.Csa();


	/**
	 * Adapter of the temperature spinner; populateTemperatures clears it and refills it in place
	 * for the selected insulation type.
	 */
	private ArrayAdapter tempAdapter = null;

	ElMySpinner whoSpinner = null;
	ElMySpinner typeSpinner = null;
	ElMySpinner matSpinner = null;
	ElMySpinner tempSpinner = null;
	ElMySpinner sortSpinner = null;
	ElMyEdit currentEdit = null;
	ElMyEdit powerEdit = null;
	ElMyEdit voltageEdit = null;
    ElMyEdit cosEdit = null;
    ElMyEdit lossEdit = null;
	ElMyEdit onpEdit = null;

	private Button moreButton;

	/**
	 * Both flags are set from the radio buttons' saved state, but the form's behaviour follows the
	 * radio buttons and the enabled state of the edits.
	 */
	boolean currentMode = true;
	boolean powerMode = false;

	String pendingValue = "";

	/**
	 * Row holding the maximum-current warning; it is shown only while the entered current exceeds
	 * the derated ampacity.
	 */
	private LinearLayout maxAmpLayout;

	private ElMySpinner sizeSpinner = null;
	private ArrayAdapter sizeAdapter = null;

    private TextView lengthOutput;
	private TextView ampText;

	private InputError errorBar;
	RadioButton currentRadio;
	RadioButton powerRadio;

	/**
	 * Cleared at the start of each full recalculation and set when the current is over the limit;
	 * buildReportHtml uses it to switch the ampacity and power rows to red.
	 */
	private boolean overLimit = false;
    /**
     * Text from the last successful recalculation; a later failing calculation leaves these
     * unchanged.
     */
    String ampResult = "";
    String powerResult = "";
    /**
     * Zero until a recalculation succeeds; the report leaves the value blank while it is zero.
     */
    double minShortCircuit = 0;

    /**
     * Falls back to 20 when the twire_preference setting is missing or not a number.
     */
    double ambientTemp = 20;
    /**
     * Start at 1 so the report shows neutral factors before the first calculation.
     */
    double tempCorrection = 1.;
    double cableCorrection = 1.;

    /**
     * Resistance and reactance of the run at the computed length, stored as formatted text for the
     * report.
     */
    String rlResult = "";
    String xlResult = "";

	@Override
	public void d(Bundle savedInstanceState) {
		// The superclass call runs first, then the layout resource is chosen and both preference
		// stores are opened for use by e(), l() and n().
		super.d(savedInstanceState);
		layoutRes = R.layout.csa_max_len;

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.csal_save_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		// Only a true value switches on the three-pane mode; the field never goes back to false
		// here.
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}

		final Button dbutton = (Button) k().findViewById(R.id.button_back);

		if (!threePanes)
            dbutton.setVisibility(View.VISIBLE);

		dbutton.setOnClickListener(new ExitButtonListener(this));

		Button rstBtn = (Button) k().findViewById(R.id.button_clear);

		rstBtn.setOnClickListener(new ResetFormClickListener(this));

		moreButton = (Button) k().findViewById(R.id.button_more);

		// Stays disabled until recalculate succeeds; showInputError disables it again.
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new OpenCalcClickListener2(this));


		errorBar = (InputError) k().findViewById(R.id.errBar);


		lengthOutput = (TextView)k().findViewById(R.id.csa_len_max);
		ampText = (TextView)k().findViewById(R.id.csa_amp_text);

		maxAmpLayout = (LinearLayout) k().findViewById(R.id.csallmax_amp);

        // Hidden at start because no ampacity check has been made yet.
        maxAmpLayout.setVisibility(View.GONE);

		cosEdit = (ElMyEdit)k().findViewById(R.id.csalcosF);
		currentEdit = (ElMyEdit)k().findViewById(R.id.csalediti);
		powerEdit = (ElMyEdit)k().findViewById(R.id.csaleditp);
		voltageEdit = (ElMyEdit)k().findViewById(R.id.csalu);
        lossEdit = (ElMyEdit)k().findViewById(R.id.csaldrop);
        onpEdit = (ElMyEdit)k().findViewById(R.id.csalonp);

        // TYPE_NULL stops the platform soft keyboard from opening, so digits come in through the
        // inherited touch and focus listeners set on each edit.
        cosEdit.setInputType(InputType.TYPE_NULL);
        cosEdit.setOnTouchListener(focusTouchListener);
        cosEdit.setOnFocusChangeListener(focusChangeListener);
        cosEdit.setFilters(new InputFilter[] {new NumericInputFilter()});

        currentEdit.setInputType(InputType.TYPE_NULL);
        currentEdit.setOnTouchListener(focusTouchListener);
        currentEdit.setOnFocusChangeListener(focusChangeListener);
        currentEdit.setFilters(new InputFilter[] {new NumericInputFilter()});

        powerEdit.setInputType(InputType.TYPE_NULL);
        powerEdit.setOnTouchListener(focusTouchListener);
        powerEdit.setOnFocusChangeListener(focusChangeListener);
        powerEdit.setFilters(new InputFilter[] {new NumericInputFilter()});

        voltageEdit.setInputType(InputType.TYPE_NULL);
        voltageEdit.setOnTouchListener(focusTouchListener);
        voltageEdit.setOnFocusChangeListener(focusChangeListener);
        voltageEdit.setFilters(new InputFilter[] {new NumericInputFilter()});

        lossEdit.setInputType(InputType.TYPE_NULL);
        lossEdit.setOnTouchListener(focusTouchListener);
        lossEdit.setOnFocusChangeListener(focusChangeListener);
        // The loss and conductor-count edits use this fragment as their TextWatcher, so changes
        // there go through onTextChanged; the other four edits get their own watcher objects
        // further down.
        lossEdit.addTextChangedListener(this);
        lossEdit.setFilters(new InputFilter[] {new NumericInputFilter()});

        onpEdit.setInputType(InputType.TYPE_NULL);
        onpEdit.setOnTouchListener(focusTouchListener);
        onpEdit.setOnFocusChangeListener(focusChangeListener);
        onpEdit.addTextChangedListener(this);
        // The conductor count takes a digits filter, while every other edit uses the numeric
        // filter.
        onpEdit.setFilters(new InputFilter[] {new DigitsInputFilter()});

        currentRadio = (RadioButton)k().findViewById(R.id.csalrbi);
        currentRadio.setOnTouchListener(editTouchListener);
        powerRadio = (RadioButton)k().findViewById(R.id.csalrbp);
        powerRadio.setOnTouchListener(editTouchListener);

        matSpinner = (ElMySpinner)k().findViewById(R.id.csalspMat);

        ArrayAdapter adapter = new SpinnerAdapter(c(),
        d().getStringArray(R.array.wire_select_mat));
        adapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        matSpinner.setAdapter(adapter);
        matSpinner.setOnTouchListener(editTouchListener);
        matSpinner.setOnItemSelectedListener(new SpinnerUpdateListener(this));

        sortSpinner = (ElMySpinner)k().findViewById(R.id.spcsalsort_of_current);
        ArrayAdapter adapter1 = new SpinnerAdapter(c(),
        d().getStringArray(R.array.short_sort_of_current));
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sortSpinner.setAdapter(adapter1);
        sortSpinner.setOnTouchListener(editTouchListener);
        sortSpinner.setOnItemSelectedListener(new PowerSpinnerListener(this));

        tempSpinner = (ElMySpinner)k().findViewById(R.id.spcsaltemp);

        // The temperature list starts with the csa_temp60 entries, the same set
        // populateTemperatures uses for its default case.
        List<String> insulationtempItems = new ArrayList<String>();
			// Fill the list object with data..
	        for (int i = 0; i < d().getStringArray(R.array.csa_temp60).length; i++) {
	            insulationtempItems.add(
                String.valueOf(d().getStringArray(R.array.csa_temp60)[i]));
	        }
	        tempAdapter = new SpinnerAdapter(c(), insulationtempItems);
        tempAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        tempSpinner.setAdapter(tempAdapter);
        tempSpinner.setOnTouchListener(editTouchListener);
        tempSpinner.setOnItemSelectedListener(
        new RefreshSpinnerListener(this));

        // Installation choices; the selected position becomes the first argument of the ampacity
        // table lookup in recalculate.
        List<String> who = new ArrayList<String>();
        String[] csaWhoItems = d().getStringArray(R.array.arr_wire_csawho);
                for (String element : csaWhoItems) {
                    who.add(element);
        }
    
        whoSpinner = (ElMySpinner)k().findViewById(R.id.spcsalWho);
        ArrayAdapter adapter2 = new SpinnerAdapter(c(), who);
        adapter2.setDropDownViewResource(R.layout.nec_dropdown_item);
        whoSpinner.setAdapter(adapter2);
        whoSpinner.setOnTouchListener(editTouchListener);
        whoSpinner.setOnItemSelectedListener(new CountSpinnerListener(this));
		
		typeSpinner=(ElMySpinner)k().findViewById(R.id.spcsalType);

        // Insulation types; the position chosen here selects both the temperature list and the
        // size tables.
        List<String> insulationTypeItems = new ArrayList<String>();
	        // Fill the list object with data..
	        for (int i = 0; i < d().getStringArray(R.array.
	        csa_insulation).length; i++) {
	            insulationTypeItems.add(
                String.valueOf(d().getStringArray(R.array.
                csa_insulation)[i]));
        }
        ArrayAdapter adapter3 = new SpinnerAdapter(c(), insulationTypeItems);
        adapter3.setDropDownViewResource(R.layout.nec_dropdown_item);
        typeSpinner.setAdapter(adapter3);
        typeSpinner.setOnTouchListener(editTouchListener);
        typeSpinner.setOnItemSelectedListener(new SpinnerPairListener(this));

        sizeSpinner = (ElMySpinner)k().findViewById(R.id.spcsal_size);
        sizeSpinner.setOnTouchListener(editTouchListener);

        // Sizes start from the copper table used for insulation types other than 4 and 5, matching
        // the default material at position 0.
        List<String> wireSizeItems = new ArrayList<String>();
	        // Fill the list object with data..
	        for (int i = 0; i < wireTables.copperSizes.length
            ; i++) {
	            wireSizeItems.add(
            String.valueOf(wireTables.copperSizes[i]));
		}
		sizeAdapter = new SpinnerAdapter(c(), wireSizeItems);
	        sizeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        sizeSpinner.setAdapter(sizeAdapter);
        sizeSpinner.setOnTouchListener(editTouchListener);
        sizeSpinner.setOnItemSelectedListener(new RefreshListener(this));

        // Mode switching between the current and power fields is handled by these two listeners.
        currentRadio.setOnClickListener(new ModeOneClickListener(this));

        powerRadio.setOnClickListener(new ModeTwoClickListener(this));

        // Each of these four fields gets its own watcher instance holding this fragment.
        cosEdit.addTextChangedListener(new SecondaryTextWatcher(this));
        powerEdit.addTextChangedListener(new SecondaryFocusWatcher(this));
        voltageEdit.addTextChangedListener(new SecondaryFieldWatcher(this));
        currentEdit.addTextChangedListener(new SecondaryResultWatcher(this));

        // With state restore turned off, the form is reset to defaults: current mode on, power
        // input disabled, conductor count disabled and fixed at 3, all other fields empty and
        // every spinner at its first entry.
        if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {


            powerMode = false;
            currentMode = true;

            currentEdit.setFocusable(true);
            currentEdit.setEnabled(true);
            currentEdit.setFocusableInTouchMode(true);
            currentEdit.setText("");
            currentRadio.setChecked(true);

            powerEdit.setFocusable(false);
            powerEdit.setEnabled(false);
            powerEdit.setFocusableInTouchMode(false);

            powerEdit.setText("");

            powerRadio.setChecked(false);

            onpEdit.setFocusable(false);
            onpEdit.setEnabled(false);
            onpEdit.setFocusableInTouchMode(false);
            // Matches the quantity of 3.0 that recalculate uses, and the "3" the report prints,
            // while this field is disabled.
            onpEdit.setText("3");

            cosEdit.setText("");
            voltageEdit.setText("");
            lossEdit.setText("");

            whoSpinner.setSelection(0);
            typeSpinner.setSelection(0);
            matSpinner.setSelection(0);
            sortSpinner.setSelection(0);
            tempSpinner.setSelection(0);
		}
	}

	@Override
	public void l() {
		super.l();
        // A new formatter per call, so no formatter state carries over from an earlier run.
        formulas = new NumberFormatter();
        // Any parse failure of the stored temperature, including an empty string, leaves the
        // default of 20.
        try {
            ambientTemp = Double.parseDouble(defaultPrefs.getString("twire_preference", "20"));
        }
        catch (Exception e) {
            ambientTemp = 20;
        }
        // Restores the form only when the preference flag is set; otherwise the defaults from e()
        // stay.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            currentMode = savedPrefs.getBoolean("rbi", true);
            powerMode = savedPrefs.getBoolean("rbp", false);
            whoSpinner.setSelection(savedPrefs.getInt("who", 0));
            typeSpinner.setSelection(savedPrefs.getInt("type", 0));
            matSpinner.setSelection(savedPrefs.getInt("mat", 0));
            sortSpinner.setSelection(savedPrefs.getInt("sort", 0));
            // The type selection is set first, then the temperature list is rebuilt for the saved
            // type and the saved position is clamped into it.
            populateTemperatures(savedPrefs.getInt("type", 0), savedPrefs.getInt("temp", 0), true);
            // populateSizes picks a position by matching the old size text, but the next line
            // overrides it with the saved index.
            populateSizes(savedPrefs.getInt("mat", 0), savedPrefs.getInt("type", 0), true);
            sizeSpinner.setSelection(savedPrefs.getInt("sec", 0));
            // Each radio button and its edit share the same saved flag, so the checked button's
            // field is also the enabled and focusable one.
            powerRadio.setChecked(savedPrefs.getBoolean("rbp", false));
            powerEdit.setEnabled(savedPrefs.getBoolean("rbp", false));
            powerEdit.setFocusable(savedPrefs.getBoolean("rbp", false));
            powerEdit.setFocusableInTouchMode(savedPrefs.getBoolean("rbp", false));
            currentRadio.setChecked(savedPrefs.getBoolean("rbi", true));
            currentEdit.setEnabled(savedPrefs.getBoolean("rbi", true));
            currentEdit.setFocusable(savedPrefs.getBoolean("rbi", true));
            currentEdit.setFocusableInTouchMode(savedPrefs.getBoolean("rbi", true));
            cosEdit.setText(savedPrefs.getString("cos", ""));
            currentEdit.setText(savedPrefs.getString("i", ""));
            powerEdit.setText(savedPrefs.getString("p", ""));
            lossEdit.setText(savedPrefs.getString("loss", ""));
            voltageEdit.setText(savedPrefs.getString("u", ""));
            onpEdit.setText(savedPrefs.getString("onp", "3"));
		}
		// Focus goes to the conductor-count field after restoring.
		onpEdit.requestFocus();
		// Passing true forces a full calculation whatever the inherited edited flag holds.
		recalculate(true);
	}

	@Override
	public void n() {
		super.n();
		// The flag is cleared before saving, so later text events pass false to recalculate until
		// it is set again.
		edited = false;
		SharedPreferences.Editor editor = savedPrefs.edit();
		editor.putBoolean("rbi", currentRadio.isChecked());
		editor.putBoolean("rbp", powerRadio.isChecked());
		editor.putInt("sec", sizeSpinner.getSelectedItemPosition());
		editor.putInt("mat", matSpinner.getSelectedItemPosition());
		editor.putInt("sort", sortSpinner.getSelectedItemPosition());
		editor.putInt("temp", tempSpinner.getSelectedItemPosition());
		editor.putInt("who", whoSpinner.getSelectedItemPosition());
		editor.putInt("type", typeSpinner.getSelectedItemPosition());
		editor.putString("i", currentEdit.getText().toString());
		editor.putString("p", powerEdit.getText().toString());
		editor.putString("u", voltageEdit.getText().toString());
		editor.putString("cos", cosEdit.getText().toString());
		editor.putString("loss", lossEdit.getText().toString());
		editor.putString("onp", onpEdit.getText().toString());
		// commit writes synchronously, so the values are on disk before this method returns.
		editor.commit();
	}

    //мощность по введённому току
    final double powerFromCurrent() {
    // Returns 0 for unparsable, zero or negative current or voltage without showing an error; only
    // a power factor of exactly 0 shows the error bar.
    double power = 0.0;
    double current, voltage, cos;
    	try {
    		current = Double.parseDouble(currentEdit.getText().toString());
    		voltage = Double.parseDouble(voltageEdit.getText().toString());
    		cos = Double.parseDouble(cosEdit.getText().toString());
    	} catch( Exception e ) {
			return power;
    	}
    		if (current <= 0 || voltage <= 0)
    			return power;

    			if (cos == 0)
    				showInputError();
    			else{
					// Position 0 of the current-type spinner uses the single-phase formula; every
					// other position uses the three-phase one.
					switch (sortSpinner.getSelectedItemPosition()) {
			                case 0:
			                    power = formulas.singlePhasePower(current, cos, 1, voltage);
			                    break;
			                default:
			                    power = formulas.threePhasePower(current, cos, 1, voltage);
			                    break;
			        	}
				}
    	return power;
    }

    /**
     * Hides the length with INVISIBLE, so its space stays in the layout and its old text is kept,
     * while the max-amp row is removed with GONE and the More button is disabled.
     */
    final void showInputError(){
    	lengthOutput.setVisibility(View.INVISIBLE);
    	errorBar.setVisibility(View.VISIBLE);
    	validateAll(errorBar);
    	maxAmpLayout.setVisibility(View.GONE);
    	moreButton.setEnabled(false);
    }


    //отчет
	final String buildReportHtml() {
        // Default rows show the derated ampacity and power in normal colour.
        String maxAmp = "<tr><td>" + d().getString(R.string.amp_output_amp)
        + "</td><td align='center'>" + ampResult + "</td>" +
        "</tr>", maxPower = "<tr><td>" +
	    d().getString(R.string.amp_output_p) + "</td><td align='center'>" +
	    powerResult + "</td></tr>";
        // When the last calculation found an over-limit current, both rows are rebuilt in red with
        // the maximum labels.
        if (overLimit){
        	maxAmp = "<tr style='color:red'><td>" +
    	    d().getString(R.string.amp_maxi_label)
    	    + "</td><td align='center'>" + ampResult + "</td>" +
    	    "</tr>";
        	maxPower = "<tr style='color:red'><td>" + 
        	d().getString(R.string.amp_maxp_label) +
        	"</td><td align='center'>" + powerResult + "</td></tr>";
        }
        // Conductor count defaults to "3" and is only read from its field when that field is
        // enabled, matching recalculate.
        String onp = "3", volt = voltageEdit.getText().toString() + " V", lossVolt = lossEdit.getText().toString() + " %",
        amp = currentEdit.getText().toString() + " A", pw = powerEdit.getText().toString() + " kW",
        cos = cosEdit.getText().toString(), r = "", x = "";
        if (onpEdit.isEnabled())
        	onp = onpEdit.getText().toString();

        // Material position 0 reads coopr_preference with default 17.5; any other position reads
        // alumr_preference with default 27.1.
        if(matSpinner.getSelectedItemPosition() == 0)
        	r = defaultPrefs.getString("coopr_preference", "17.5") +
        " \u03a9/\u043am";
        else
        	r = defaultPrefs.getString("alumr_preference", "27.1") +
        " \u03a9/\u043am";

        // An empty reactance setting is printed as 0 rather than an empty cell.
        if ("".equals(defaultPrefs.getString("cable_r_preference", "0")))
        	x = "0 \u03a9/\u043a\u043c";
        else
        	x = defaultPrefs.getString("cable_r_preference", "0") +
         " \u03a9/\u043am";
        
        // Formats with one decimal place, e.g. 812.34 gives "812.3 A".
        String minShortStr = String.format("%.1f %s", minShortCircuit,
		"A");
		// A zero short-circuit current is left blank, and values of 1000 A or more are shown in
		// kA; for example 2500 A becomes 2.5 kA.
		if (minShortCircuit == 0)
			minShortStr = "";
		else if (minShortCircuit >= 1000) {
			minShortStr = String.format("%.1f %s",
			minShortCircuit / 1000, "kA");
		}

        // Reflects the value read in l(), not anything entered on this screen.
        String temperature = String.valueOf(ambientTemp) +
         " °C";
	    // The date and time use the device's current timezone.
	    Time today = new Time(Time.getCurrentTimezone());
	    today.setToNow();

	    //html report

	     StringBuilder html = new StringBuilder()
            .append("<!doctype html> <html class='no-js' lang='ru'>")
            .append("<head> <meta charset='utf-8'>")
            .append("<meta name='viewport' content='width=device-width, initial-scale=1.0'>")
            .append("<meta name='author' content=''>")
            .append("<style type='text/css'>")
            
            .append("body {font-size:16px;}")
            
            .append("</style>")
            
            .append("</head>")
            .append("<body><div class='content'><p align='center'><b>")
            .append(d().getString(R.string.maxlen_name))
            .append(" (CEC)</b></p><p>")
            .append(today.format(d().getString(R.string.date_output) +
             "  %d/%m/%Y<br />" + d().getString(R.string.time_output) +
              "  %k:%M")).append("</p>")
            .append("<table border='1' width=100%>")
            .append("<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>")
            .append(d().getString(R.string.res_calc_label))
            .append("</b></th></tr><tr><td>")
            .append(d().getString(R.string.len_output_len))
            .append("</td><td align='center'>")
            .append(lengthOutput.getText().toString())
            .append("</td>")
            .append("</tr>")
            .append(maxAmp)
            .append(maxPower)
            .append(
            "<tr style='background-color:#EEDFCC'><td>")
            .append(d().getString(R.string.res_RL))
            .append("</td><td align='center'>")
            .append(rlResult)
            .append("</td></tr>")
            .append("<tr style='background-color:#EEDFCC'><td>")
            .append(d().getString(R.string.res_XL))
            .append("</td><td align='center'>")
            .append(xlResult)
            .append("</td></tr>")
            .append(
            "<tr style='background-color:#EEDFCC'><td>")
            .append(d().getString(R.string.res_minKz))
            .append("</td><td align='center'>")
            .append(minShortStr)
            .append("</td></tr>")
            .append("</table><p>")
            .append("</p><table border='1' width=100%>")
            .append("<tr style='background-color:#ABCDEF'>")
            .append("<th align='center' colspan = 2 ><b>")
            .append(d().getString(R.string.res_data_label))
            .append("</b></th></tr><tr><td>")
            .append(d().getString(R.string.section_label))
            .append("</td><td align='center'>")
            .append(sizeSpinner.getSelectedItem().toString())
            .append("</td></tr><tr><td>")
            .append(d().getString(R.string.res_mat))
            .append("</td><td align='center'>")
            .append(matSpinner.getSelectedItem().toString())
            .append("</td></tr>")
            .append("<tr><td>")
            .append(d().getString(R.string.res_sort))
            .append("</td><td align='center'>")
		    .append(sortSpinner.getSelectedItem().toString())
			.append("</td>")
		    .append("</tr><tr><td align='center' colspan = 2 >")
		    .append(whoSpinner.getSelectedItem().toString())
			.append("</td></tr><tr><td>")
		    .append(d().getString(R.string.res_insul_type))
			.append("</td><td align='center'>")
			.append(typeSpinner.getSelectedItem().toString())
			.append("</td></tr><tr><td>")
		    .append(d().getString(R.string.csa_num_cond))
			.append("</td><td align='center'>")
		    .append(onp)
			.append("</td></tr><tr><td>")
		    .append(d().getString(R.string.onp_correction_res))
			.append("</td><td align='center'>")
		    .append(cableCorrection)
			.append("</td></tr><tr>")
			.append("<td>")
			.append(d().getString(R.string.res_t))
			.append("</td><td align='center'>")
			.append(tempSpinner.getSelectedItem().toString())
			.append("</td></tr><tr><td>")
		    .append(d().getString(R.string.t_correction_res))
			.append("</td><td align='center'>")
		    .append(tempCorrection)
			.append("</td></tr><tr><td>")
			.append(d().getString(R.string.res_cos))
			.append("</td><td align='center'>")
			.append(cos)
			.append("</td></tr>")
            .append("<tr><td>")
            .append(d().getString(R.string.res_u))
            .append("</td><td align='center'>")
            .append(volt)
            .append("</td></tr><tr>")
            .append("<td>")
            .append(d().getString(R.string.res_loss))
            .append("</td><td align='center'>")
            .append(lossVolt)
            .append("</td></tr><tr><td>")
            .append(d().getString(R.string.res_I))
            .append("</td><td align='center'>")
            .append(amp)
            .append("</td></tr><tr>")
            .append("<td>")
            .append(d().getString(R.string.res_P))
            .append("</td><td align='center'>")
            .append(pw)
            .append("</td></tr>")
            .append("<tr><td>")
            .append(d().getString(R.string.res_xCable))
            .append("</td><td align='center'>")
            .append(x)
            .append("</td></tr>")
            .append("<tr><td>")
            .append(d().getString(R.string.res_rCable))
            .append("</td><td align='center'>")
            .append(r)
            .append("</td>")
            .append("</tr><tr><td>")
			.append(d().getString(R.string.res_tCurr))
			.append("</td><td align='center'>")
		    .append(temperature)
		    .append("</td></tr></table>")
    		.append("</div></body></html>");
    			   
	    // Every value is taken from the current view text and the fields of the last successful
	    // recalculation, so a failed later input still reports the earlier results.
	    return html.toString();
	}

	//ток по заданной мощности
	double currentFromPower(String val) {
    // Same flow as powerFromCurrent but takes the power as text: parse failures and non-positive
    // power or voltage return 0, and a zero power factor shows the error bar.
    double current = 0.0;
    double powerVal, pvoltage, powerFactor;
    	try {
    		powerVal = Double.parseDouble(val);
    		pvoltage = Double.parseDouble(voltageEdit.getText().toString());
    		powerFactor = Double.parseDouble(cosEdit.getText().toString());
    	} catch( Exception e ) {
			return current;
    	}
    		if (powerVal <= 0 || pvoltage <= 0)
				return current;

				if (powerFactor == 0)
					showInputError();
				else{
					// Position 0 is single-phase; every other position of the current-type spinner
					// uses the three-phase formula.
					switch (sortSpinner.getSelectedItemPosition()) {
			                case 0:
			                    current = formulas.singlePhaseCurrent(powerVal, powerFactor, 1, pvoltage);
			                    break;
			                default:
			    current = formulas.threePhaseCurrent(powerVal, powerFactor, 1, pvoltage);
			                    break;
        			}
				}
    	return current;
	}

    /**
     * Does nothing unless isPreset is true and the adapter already has entries; otherwise it
     * refills the list for insulation type typei.
     */
    void populateTemperatures(int typei, int tempposi, boolean isPreset) {

        if (isPreset && tempAdapter.getCount() != 0) {
            tempAdapter.clear();

            // Types 1 to 5 map to the 75, 90, 110, 125 and 200 lists; any other value, including
            // 0, uses the 60 list.
            switch (typei) {
                case 1:
                    for (int j = 0; j < d().getStringArray(R.array.csa_temp75).length; j++) {
                        tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp75)[j]));
                    }

                    // Clamps the saved position to the last entry, e.g. position 7 with a
                    // five-entry list becomes 4.
                    if (tempposi >= d().getStringArray(R.array.csa_temp75).length) {
                        tempposi = d().getStringArray(R.array.csa_temp75).length - 1;
                    }

                    break;

                case 2:
                    for (int j = 0; j < d().getStringArray(R.array.csa_temp90).length; j++) {
                        tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp90)[j]));
                    }

                    if (tempposi >= d().getStringArray(R.array.csa_temp90).length) {
                        tempposi = d().getStringArray(R.array.csa_temp90).length - 1;
                    }

                    break;

                case 3:
                    for (int j = 0; j < d().getStringArray(R.array.csa_temp110).length; j++) {
                        tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp110)[j]));
                    }

                    if (tempposi >= d().getStringArray(R.array.csa_temp110).length) {
                        tempposi = d().getStringArray(R.array.csa_temp110).length - 1;
                    }

                    break;

                case 4:
                    for (int j = 0; j < d().getStringArray(R.array.csa_temp125).length; j++) {
                        tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp125)[j]));
                    }

                    if (tempposi >= d().getStringArray(R.array.csa_temp125).length) {
                        tempposi = d().getStringArray(R.array.csa_temp125).length - 1;
                    }

                    break;

                case 5:
                    for (int j = 0; j < d().getStringArray(R.array.csa_temp200).length; j++) {
                        tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp200)[j]));
                    }

                    if (tempposi >= d().getStringArray(R.array.csa_temp200).length) {
                        tempposi = d().getStringArray(R.array.csa_temp200).length - 1;
                    }

                    break;

                default:
                    for (int j = 0; j < d().getStringArray(R.array.csa_temp60).length; j++) {
                        tempAdapter.add(String.valueOf(d().getStringArray(R.array.csa_temp60)[j]));
                    }

                    if (tempposi >= d().getStringArray(R.array.csa_temp60).length) {
                        tempposi = d().getStringArray(R.array.csa_temp60).length - 1;
                    }

                    break;
            }

            // Selection happens after refilling so it refers to the new list.
            tempSpinner.setSelection(tempposi);
        }
    }

    /**
     * Rebuilds the size list for material posmat and insulation type typei, keeping the same size
     * text when the new table has it; otherwise it falls back to the first entry.
     */
    void populateSizes(int posmat, int typei, boolean isPreset) {
        String sectionn;
        int secposi = 0;

        if (isPreset) {

            // The current size text is read before the adapter is cleared, so the spinner must
            // already have a selected item.
            sectionn = sizeSpinner.getAdapter().
            getItem(sizeSpinner.getSelectedItemPosition()).toString();

            if (sizeAdapter.getCount() != 0) {
                sizeAdapter.clear();

                // Only positions 0 and 1 refill the list; any other material leaves the adapter
                // empty.
                switch (posmat) {
                    case 0:

                        // Types 4 and 5 have their own copper tables; every other type uses the
                        // general one.
                        if (typei == 4) {
                            for (int j = 0; j
                            < wireTables.copperSizesType4.length; j++) {

                                // If the same text appears more than once, the last match wins.
                                if (wireTables.copperSizesType4[j].equals(sectionn)) {
                                    secposi = j;
                                }

                                sizeAdapter.add(String.valueOf(
                                wireTables.copperSizesType4[j]));
							}
						}
						else if (typei == 5) {
							for (int j = 0; j
                            < wireTables.copperSizesType5.length; j++) {

								if (wireTables.copperSizesType5[j].equals(sectionn)) {
									secposi = j;
								}

								sizeAdapter.add(String.valueOf(
                                wireTables.copperSizesType5[j]));
							}
						}
						else {
							secposi = 0;
							for (int j = 0; j
                            < wireTables.copperSizes.length; j++) {

    							if (wireTables.copperSizes[j].equals(sectionn)) {
									secposi = j;
								}

								sizeAdapter.add(String.valueOf(
                                wireTables.copperSizes[j]));
							}
						}

						break;

					case 1:

						// Aluminium follows the same type split as copper, with types 4 and 5 on
						// separate tables.
						if (typei == 4) {
							secposi = 0;
							for (int j = 0; j
                            < wireTables.aluminumSizesType4.length; j++) {

    							if (wireTables.aluminumSizesType4[j].equals(sectionn)) {
									secposi = j;
								}

								sizeAdapter.add(String.valueOf(
                                wireTables.aluminumSizesType4[j]));
							}
						}
						else if (typei == 5) {
							secposi = 0;
							for (int j = 0; j
                            < wireTables.aluminumSizesType5.length; j++) {

    							if (wireTables.aluminumSizesType5[j].equals(sectionn)) {
									secposi = j;
								}

								sizeAdapter.add(String.valueOf(
                                wireTables.aluminumSizesType5[j]));
    						}
						}
						else {
							secposi = 0;
							for (int j = 0; j
                            < wireTables.aluminumSizes.length; j++) {
    							if (wireTables.aluminumSizes[j].equals(sectionn)) {
									secposi = j;
								}

								sizeAdapter.add(String.valueOf(
                                wireTables.aluminumSizes[j]));
    						}
						}

						break;
				}

				// Runs only when the adapter had entries, e.g. if the old size sits at index 3 of
				// the new table, index 3 is selected.
				sizeSpinner.setSelection(secposi);
			}
		}

	}

	    /**
	     * Required by TextWatcher; only onTextChanged acts on edits.
	     */
	    @Override
	    public void afterTextChanged(Editable s) {
	    	
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    	
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	          // An empty field or a lone decimal point cannot be parsed, so the error bar is shown
	          // without trying to calculate.
	          if ("".equals(s.toString()) | ".".equals(s.toString())) {
	    	showInputError();

	    } else {
	    	// Passes the inherited edited flag, so a false value makes recalculate do nothing.
	    	recalculate(edited);
	    }
	    }

    void recalculate(boolean changedNotByUser) {

		// The whole calculation runs only for a true argument; false returns at once with every
		// display unchanged.
		if (changedNotByUser) {
			overLimit = false;
			// quantity stays 3.0 while the conductor-count field is disabled.
			double amps, powerVal, quantity = 3.0, watts, maxI,
       lossPercent;
            double cableI, refI;
            double cos;

	    	// All five fields, power included, must parse as numbers; any failure shows the error
	    	// bar and stops.
	    	try {
	    		amps = Double.parseDouble(currentEdit.getText().toString());
	    		powerVal = Double.parseDouble(powerEdit.getText().toString());
	    		watts = Double.parseDouble(voltageEdit.getText().toString());
	    		cos = Double.parseDouble(cosEdit.getText().toString());
	    		lossPercent = Double.parseDouble(lossEdit.getText().toString());

                if (onpEdit.isEnabled()) {
                    quantity = Double.parseDouble(onpEdit.getText().toString());
                }
	    	}
	    	catch (Exception e) {
    			showInputError();
                return;
	    	}

            // Zero power is rejected only while the power field is enabled.
            if (powerVal == 0 && powerEdit.isEnabled()) {
                showInputError();
                return;
            }

            // Zero current, voltage, power factor or loss stops the calculation; negative values
            // are not rejected here.
            if (amps == 0 || watts == 0 || cos == 0 || lossPercent == 0) {
                showInputError();
                return;
            }

                int wirei = whoSpinner.getSelectedItemPosition(), temp = tempSpinner.getSelectedItemPosition(), mat = matSpinner.getSelectedItemPosition(),
           sort = sortSpinner.getSelectedItemPosition(),
           type = typeSpinner.getSelectedItemPosition(),
           index = sizeSpinner.getSelectedItemPosition();

				// The wire table turns the size index, insulation type and material into a section
				// area.
				double x = wireTables.sectionArea(index, type, mat);

                // Поправочный коэффициент на параллельность проводников
                cableCorrection = wireTables.conductorCountFactor(quantity);
                // Поправочный температурный коэффициент (может меняться в зависимости от 

                //температуры окружающей среды/ t permitted)
                tempCorrection = wireTables.temperatureFactor(type, temp);

                // Допустимый ток по таблице для выбранного сечения
                refI = wireTables.ampacities(wirei, type,
                mat)[index];

                /* проверка на допустимость тока в зависимости от температуры окружающей среды 
                и типа изоляции значением типа окисления, на количества проводников при параллельном соединении*/
				maxI = refI * cableCorrection * tempCorrection;
                // Example: table ampacity 30 A with factors 0.8 and 0.9 gives a derated 21.6 A.
                ampResult = formulas.formatValue(maxI, 2) + " A";

				// With that 21.6 A limit, an entered 25 A sets overLimit and shows the warning
				// row; 20 A hides it.
				if (amps > refI * cableCorrection * tempCorrection) {
					maxAmpLayout.setVisibility(View.VISIBLE);
					overLimit = true;
				}
				else
					{
					maxAmpLayout.setVisibility(View.GONE);
					// Moves the cursor to the end of the current text when the value is within the
					// limit.
					currentEdit.setSelection(currentEdit.getText().length());
					}
                // The label uses one decimal place, while ampResult uses two.
                ampText.setText(d().getString(R.string.amp_maxi_label) + " - " +
                formulas.formatValue(refI * cableCorrection * tempCorrection, 1) + " A");

    			// Resistivity is corrected for the ambient temperature read in l().
    			cableI = formulas.resistivity(ambientTemp, mat);
                double alen;
               //проверка на тип тока 
				if (sort == 0)
        		alen = formulas.singlePhaseMaxLength(amps, lossPercent, cableI,
       				watts, x, cos);
				else
				alen = formulas.threePhaseMaxLength(amps, lossPercent, cableI,
       				watts, x, cos);

                // watts still holds the voltage here; it is overwritten with power a few lines
                // below.
                minShortCircuit = formulas.shortCircuitCurrent(watts, x, 1, mat, alen, 20);

                //r result
                rlResult = formulas.formatValue(cableI / x * alen, 5) + " Ω";

                //x result
                xlResult = formulas.formatValue(formulas.reactance() / 1000 * alen, 5) + " Ω";

					// Power is computed from the derated current maxI, not the entered current,
					// and it reuses watts, so nothing after this may read watts as a voltage.
					switch (sort) {
	                case 0:
	                    watts = formulas.singlePhasePower(maxI,
                        cos, 1, watts);
	                    break;
	
	                default:
	                    watts = formulas.threePhasePower(maxI,
                        cos, 1, watts);
	                    break;
					}
    
				// Formatted with two decimal places and a kW suffix.
				powerResult = formulas.formatValue(watts, 2) + " kW";
				//форматируем вывод результатов в метрах и футах
					lengthOutput.setText(formulas.formatValue(alen, 2) + " m" + " | "+ formulas.formatValue(alen / 0.3048, 2) + " ft");

                // Success clears the error state, shows the result and enables the More button
                // again.
                errorBar.setVisibility(View.GONE);
                lengthOutput.setVisibility(View.VISIBLE);
                moreButton.setEnabled(true);
            }	
    }
}
