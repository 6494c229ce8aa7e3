/*
 * Turns the entered conductor spacing, conductor size, frequency and two spinner choices into a
 * cable reactance 2πf·(k + 0.2·ln(2l/s))·0.001, where k comes from the wire-count spinner and l
 * from the arrangement spinner. Edits to the length and frequency fields reach calculate through
 * onTextChanged, while spinner changes go through separate listener classes that receive this
 * fragment. calculate only acts when passed true, and it either writes the formatted result or
 * calls showResult, whose mode 0 shows the input error bar and mode 1 the error icon. Spinner
 * positions and field texts go to a private preference file in n() and are read back in l() when a
 * default preference checkbox is set.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.app.Dialog;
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
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class CableReactanceFragment extends CalcKeypadFragment implements TextWatcher{
	/**
	 * Visible only while the arrangement spinner is at position 3 (see showGeometry); calculate
	 * checks its visibility to decide whether L1 and L2 must be valid.
	 */
	TableRow wire1Row;
	private TableRow wire2Row;
	ImageView errorIcon;
	private InputError errorBar;

	/**
	 * q() cancels and dismisses it when it is non-null.
	 */
	Dialog errorDialog;
	private TextView resultText = null;

	private SharedPreferences defaultPrefs;
	/**
	 * Private preference file holding spinner positions and field texts, written in n() and read
	 * in l().
	 */
	private SharedPreferences savedState;
	private NumberFormatter calculator = new NumberFormatter();
	
	ElMyEdit lengthEdit = null;
	ElMyEdit length1Edit = null;
	ElMyEdit length2Edit = null;
	ElMyEdit sectionEdit = null;
	ElMyEdit frequencyEdit = null;
	TextView sectionResistanceText = null;
	
	ElMySpinner countSpinner = null;
	private ElMySpinner sectionSpinner = null;
	ElMySpinner geometrySpinner = null;

	/**
	 * Restored from the "vis" key in l(); n() writes wire1Row's visibility under that key.
	 */
	int visibility = View.GONE;
	/**
	 * When false, e() makes the back button visible.
	 */
	boolean hasThreePanes = false;

	/**
	 * Sets the layout resource and opens the default preferences and the private state file that
	 * l() and n() use.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.calc_cable_reactance;
	    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
	    savedState = c().getSharedPreferences(a(R.string.cabrsave_name), Context.MODE_PRIVATE);
	}

	/**
	 * Looks up every view field used by calculate, l() and n(), attaches the three spinner
	 * adapters and listeners, and wires the five numeric fields, so it must have run before any of
	 * those methods.
	 */
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		
        if (d().getBoolean(R.bool.has_three_panes))
        	hasThreePanes = true;
		
        Button back = (Button) k().findViewById(R.id.button_back);
        if (!hasThreePanes)
        	back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new CalcBackListener(this));
        
		((Button) k().findViewById(R.id.button_clear)).setOnClickListener(
				new ResetClickListener(this));

		errorIcon = (ImageView) k().findViewById(R.id.cabr_err);
	    errorIcon.setOnClickListener(new CabrErrorClickListener(this));
		errorBar = (InputError) k().findViewById(R.id.errBar);
		
		wire1Row = (TableRow) k().findViewById(R.id.tr_cabrl1_wire);
		wire2Row = (TableRow) k().findViewById(R.id.tr_cabrl2_wire);

		resultText = (TextView) k().findViewById(R.id.cabrxc_res);
		sectionResistanceText = (TextView) k().findViewById(R.id.tv_r_secc);
		
		countSpinner = (ElMySpinner) k().findViewById(R.id.spcabr_count_wire);
		ArrayAdapter spin_adapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.spin_cabr_count));
		spin_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		countSpinner.setAdapter(spin_adapter);
		countSpinner.setOnTouchListener(editTouchListener);
		countSpinner.setOnItemSelectedListener(new ValueSelectListener(this));

		geometrySpinner = (ElMySpinner) k().findViewById(R.id.spcabr_geom_wire);
		spin_adapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.spin_cabr_geom));
		spin_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		geometrySpinner.setAdapter(spin_adapter);
		geometrySpinner.setOnTouchListener(editTouchListener);
		geometrySpinner.setOnItemSelectedListener(new SpinnerRefreshListener(this));
        
		sectionSpinner = (ElMySpinner) k().findViewById(R.id.spin_ed_seccwire);
		spin_adapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.ed_sec_wire));
		spin_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sectionSpinner.setAdapter(spin_adapter);
		sectionSpinner.setOnTouchListener(editTouchListener);
		sectionSpinner.setOnItemSelectedListener(new SectionLabelListener(this));

		lengthEdit = (ElMyEdit) k().findViewById(R.id.et_cabrl_wire);
		length1Edit = (ElMyEdit) k().findViewById(R.id.et_cabrl1_wire);
		length2Edit = (ElMyEdit) k().findViewById(R.id.et_cabrl2_wire);
		sectionEdit = (ElMyEdit) k().findViewById(R.id.et_secc_wire);
		frequencyEdit = (ElMyEdit) k().findViewById(R.id.et_cabrf_wire);
		
		// TYPE_NULL keeps the system soft keyboard out of these fields; the touch and focus
		// listeners come from the superclass.
		lengthEdit.setInputType(InputType.TYPE_NULL);
		lengthEdit.setOnTouchListener(focusTouchListener);
		lengthEdit.setOnFocusChangeListener(focusChangeListener);
		lengthEdit.addTextChangedListener(this);
		
		length1Edit.setInputType(InputType.TYPE_NULL);
		length1Edit.setOnTouchListener(focusTouchListener);
		length1Edit.setOnFocusChangeListener(focusChangeListener);
		length1Edit.addTextChangedListener(this);
		
		length2Edit.setInputType(InputType.TYPE_NULL);
		length2Edit.setOnTouchListener(focusTouchListener);
		length2Edit.setOnFocusChangeListener(focusChangeListener);
		length2Edit.addTextChangedListener(this);

		sectionEdit.setInputType(InputType.TYPE_NULL);
		sectionEdit.setOnTouchListener(focusTouchListener);
		sectionEdit.setOnFocusChangeListener(focusChangeListener);
		// The section field gets its own watcher instead of this class, so its edits don't pass
		// through the empty-text check in onTextChanged.
		sectionEdit.addTextChangedListener(new EmptyInputWatcher(this));
		
		frequencyEdit.setInputType(InputType.TYPE_NULL);
		frequencyEdit.setOnTouchListener(focusTouchListener);
		frequencyEdit.setOnFocusChangeListener(focusChangeListener);
		frequencyEdit.addTextChangedListener(this);
		
        lengthEdit.setFilters(new InputFilter[]{ new NumericInputFilter() });
        length1Edit.setFilters(new InputFilter[]{ new NumericInputFilter() });
        length2Edit.setFilters(new InputFilter[]{ new NumericInputFilter() });
        sectionEdit.setFilters(new InputFilter[]{ new NumericInputFilter() });
        frequencyEdit.setFilters(new InputFilter[]{ new NumericInputFilter() });
	}

    /**
     * Parses all inputs, sends missing or zero values to showResult(0), converts the section,
     * picks k and the spacing l, sends a spacing not larger than the conductor size to
     * showResult(1), and otherwise shows the value with 4 decimals; with edited false nothing on
     * screen changes.
     */
    void calculate(boolean edited) {
		if(edited){
			int spivalue = countSpinner.getSelectedItemPosition();
			int spigeomvalue = geometrySpinner.getSelectedItemPosition();
			int spsecvalue = sectionSpinner.getSelectedItemPosition();

			// Overwritten by the wire-count switch below; this value matches position 0.
			double pho = 0.0778;
			double L = 0f;
			// L1 and L2 stay at -1 unless the arrangement is position 3, where they are parsed as
			// well.
			double L1 = -1f;
			double L2 = -1f;
			double s = 0f;
			double f = 0f;

			try{
    			L = Double.parseDouble(lengthEdit.getText().toString());
   	    		if (spigeomvalue == 3){
	    			L1 = Double.parseDouble(length1Edit.getText().toString());
	    			L2 = Double.parseDouble(length2Edit.getText().toString());
	    		}
    			s = Double.parseDouble(sectionEdit.getText().toString());
   				f = Double.parseDouble(frequencyEdit.getText().toString());
    		}
			catch(Exception e){
    	    	showResult(0);
	    		return;
			}
    		
    		if(L == 0f || s == 0f || f == 0f ){
		    	showResult(0);
	    		return;
    		}
    		else{
    			// wire1Row is visible only for arrangement 3, so this demands both extra lengths
    			// there; when one is zero the else branch is skipped and nothing more runs.
    			if (wire1Row.getVisibility() == View.VISIBLE &&(L1 == 0f || L2 == 0f))
		    	showResult(0);
    			else{
				// Section spinner: position 0 converts the entry with sectionToDiameter, position
				// 2 scales it by 0.5067 first, position 1 keeps it as entered; s is the conductor
				// size from here on.
				if (spsecvalue == 0)
					s = calculator.sectionToDiameter(s);
				else
				if (spsecvalue == 2)
					s = calculator.sectionToDiameter(0.5067 * s);

			
    			double l = 0;
			// Positions 0 to 5 pick k; any other position keeps the 0.0778 set above.
			switch(spivalue){
			case 0: pho = 0.0778; break;
			case 1: pho = 0.0642; break;
			case 2: pho = 0.0554; break;
			case 3: pho = 0.0528; break;
			case 4: pho = 0.0514; break;
			case 5: pho = 0.05; break;
			}
			
			// distance between the conductors, by their arrangement
			switch(spigeomvalue){
			case 0: l = L; break;
			case 1: l = L * 1.122; break;
			case 2: l = L * 1.26; break;
			// Cube root of the three distances, e.g. L=100, L1=100, L2=800 gives l =
			// 8,000,000^(1/3) = 200.
			case 3: l = Math.pow(L * L1 * L2, 1.0 / 3); break;
			}

			double x = 0;

			// The main distance L, not l, must exceed the converted conductor size; otherwise
			// showResult(1) shows the error icon and no value.
			if (L <= s){
				showResult(1);
				}
				else{
				errorIcon.setVisibility(View.INVISIBLE);

				if (wire1Row.getVisibility() == View.VISIBLE){
					// For arrangement 3 both extra distances must also exceed s.
					if (L1 > s && L2 > s)
					errorIcon.setVisibility(View.INVISIBLE);
					else{
					showResult(1);
					return;
						}
					}

				// Example: f=50, k=0.0778, l=100, s=2 gives 2π·50·(0.0778 + 0.2·ln 100)·0.001 =
				// 314.16·0.9988·0.001 ≈ 0.3138.
				x = 2 * Math.PI * f * (pho + 0.2 * Math.log(2*l/s)) * 0.001;
			
				resultText.setText(calculator.format(x, 4)
														+ "  " + d().getString(R.string.cabr_ed_res));

				// Hides an error bar that an earlier failed input may have left showing.
				errorBar.setVisibility(View.GONE);
				resultText.setVisibility(View.VISIBLE);
				}
    			}
    		}
		}
    }
    
	/**
	 * Shared by the length, length1, length2 and frequency fields; an empty text or a lone "."
	 * skips parsing and shows the error bar directly, anything else recalculates with the
	 * inherited edited flag.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!"".equals(s.toString()) && !".".equals(s.toString())){
	    	calculate(edited);
		}
		else{
	    	errorIcon.setVisibility(View.INVISIBLE);
	    	showResult(0);
		}
	}

	/**
	 * Restores state only when "checkbox_vsd_preference" is true, using the keys n() writes, and
	 * otherwise hides the extra distance rows; the closing calculate(true) runs whatever edited
	 * holds, so the shown result matches the restored inputs.
	 */
	@Override
	public void l() {
		
		super.l();
		
		if(defaultPrefs.getBoolean("checkbox_vsd_preference", false)){
			sectionSpinner.setSelection(savedState.getInt("eds", 0));
			countSpinner.setSelection(savedState.getInt("cabrcount", 0));
			geometrySpinner.setSelection(savedState.getInt("cabrgeom", 0));
			// Applied directly so the extra rows match the saved arrangement before the texts are
			// restored and calculate runs.
			showGeometry(savedState.getInt("cabrgeom", 0));
			visibility = savedState.getInt("vis", View.GONE);
			// setText on the frequency and length fields fires onTextChanged, which calls
			// calculate with the current edited flag.
			frequencyEdit.setText(savedState.getString("cabretf", ""));
			sectionEdit.setText(savedState.getString("cabrets", ""));
			lengthEdit.setText(savedState.getString("cabretl", ""));
			length1Edit.setText(savedState.getString("cabretl1", ""));
			length2Edit.setText(savedState.getString("cabretl2", ""));
		}
		else
			showGeometry(0);
		frequencyEdit.requestFocus();
		calculate(true);
	}

	/**
	 * Saves the three spinner positions, wire1Row's visibility and the five field texts; commit
	 * writes them synchronously.
	 */
	@Override
	public void n() {
		super.n();
		// With edited false, calculate calls coming from onTextChanged do nothing until the flag
		// is set again.
		edited = false;
			
		SharedPreferences.Editor saveprefs = savedState.edit();
		
		saveprefs.putInt("eds", sectionSpinner.getSelectedItemPosition());
		saveprefs.putInt("cabrcount", countSpinner.getSelectedItemPosition());
		saveprefs.putInt("cabrgeom", geometrySpinner.getSelectedItemPosition());
		saveprefs.putInt("vis", wire1Row.getVisibility());
		saveprefs.putString("cabrets", sectionEdit.getText().toString());
		saveprefs.putString("cabretl", lengthEdit.getText().toString());
		saveprefs.putString("cabretl1", length1Edit.getText().toString());
		saveprefs.putString("cabretl2", length2Edit.getText().toString());
		saveprefs.putString("cabretf", frequencyEdit.getText().toString());
		
		saveprefs.commit();
	}

	/**
	 * Position 3 shows both extra distance rows and makes their fields enabled and focusable; any
	 * other position hides the rows and disables the fields, leaving their text in place.
	 */
	void showGeometry(int pos) {
		if (pos == 3){
			wire1Row.setVisibility(View.VISIBLE);
			wire2Row.setVisibility(View.VISIBLE);
			length1Edit.setEnabled(true);
			length1Edit.setFocusable(true);
			length1Edit.setFocusableInTouchMode(true);
			length2Edit.setEnabled(true);
			length2Edit.setFocusable(true);
			length2Edit.setFocusableInTouchMode(true);
		}
		else{
			wire1Row.setVisibility(View.GONE);
			wire2Row.setVisibility(View.GONE);
			length1Edit.setEnabled(false);
			length1Edit.setFocusable(false);
			length1Edit.setFocusableInTouchMode(false);
			length2Edit.setEnabled(false);
			length2Edit.setFocusable(false);
			length2Edit.setFocusableInTouchMode(false);
		}
	}

	/**
	 * Mode 0, for missing or zero input, hides the result, shows the error bar and passes it to
	 * validateAll; any other mode hides result and bar and shows the error icon, which calculate
	 * uses when a distance doesn't exceed the conductor size.
	 */
	void showResult(int mode) {
		resultText.setText("");
		if (mode == 0) {
			errorIcon.setVisibility(View.INVISIBLE);
    		resultText.setVisibility(View.GONE);
			errorBar.setVisibility(View.VISIBLE);
			validateAll(errorBar);
		} else {
			errorIcon.setVisibility(View.VISIBLE);
	   		resultText.setVisibility(View.GONE);
			errorBar.setVisibility(View.GONE);
		}
	}
    
    /**
     * Cancels then dismisses errorDialog when it is non-null.
     */
    @Override
    public void q() {
            super.q();
            if(errorDialog != null){
                    errorDialog.cancel();
                    errorDialog.dismiss();
            }
    }
    
    @Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
