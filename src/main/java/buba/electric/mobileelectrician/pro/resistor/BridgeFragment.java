/*
 * Computes either the unknown arm of a balanced resistor bridge or the output voltage of a bridge,
 * using up to five typed values with a unit spinner beside each. The find spinner's position picks
 * the mode. selectUnknown shows or hides the voltage and R4 rows to match. calculate parses the
 * fields, converts each to a base unit through NumberFormatter, then writes the result or shows
 * the error bar. Field changes reach calculate through onTextChanged, which runs it only while the
 * inherited edited flag is set. Field text, spinner positions and mode are saved to a private
 * preference store in n() and read back in l(), guarded by a user setting.
 */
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class BridgeFragment extends CalcKeypadFragment implements TextWatcher {

	private LinearLayout r4Row;
	private LinearLayout vRow;
	ElMyEdit vinEdit;
	ElMyEdit r1Edit;
	ElMyEdit r2Edit;
	ElMyEdit r3Edit;
	ElMyEdit r4Edit;
	
	/**
	 * Shared by all five unit spinners; its selection handling is in ResistorSpinnerListener.
	 */
	public AdapterView.OnItemSelectedListener spinnerListener = new ResistorSpinnerListener(this) ;
	
	/**
	 * Set from a boolean resource in e(); while it is true the back button keeps the visibility
	 * its layout gives it.
	 */
	boolean hasThreePanes = false;
	
	/**
	 * Raised while calculate writes the Rx result into r4Edit, so onTextChanged does not start
	 * another calculation from that write.
	 */
	private boolean updatingText = false;
	
	ElMySpinner findSpinner = null, vSpinner = null, r1Spinner = null, 
				r2Spinner = null, r3Spinner = null, r4Spinner = null;
	
	private TextView resultView = null, symbolView = null;
	
	private SharedPreferences settings, savedState;
	
    private NumberFormatter converter = new NumberFormatter();
    
    private InputError errorBar;
	
	/**
	 * Clears and hides the result and shows the error bar, then hands the bar to validateAll; used
	 * both for unparsable fields and for zero values.
	 */
	final void showInputError() {
		resultView.setText("");
		resultView.setVisibility(View.GONE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}

	/**
	 * Does nothing when the flag is false. Position 0 of the find spinner solves for Rx and writes
	 * it into the R4 field and its spinner; otherwise the bridge output voltage is computed.
	 */
	void calculate(boolean calculate) {
		if(calculate) {
			
			int symId = findSpinner.getSelectedItemPosition();
			double result=0;
			// The -1 defaults mark inputs that Rx mode does not read, so the zero check below lets
			// them through; in voltage mode both are overwritten.
			double vin=-1, k4=-1;
			
			int v_spId = vSpinner.getSelectedItemPosition();
			int k1_spId = r1Spinner.getSelectedItemPosition();
			int k2_spId = r2Spinner.getSelectedItemPosition();
			int k3_spId = r3Spinner.getSelectedItemPosition();
			int k4_spId = r4Spinner.getSelectedItemPosition();
			
			double k1, k2, k3;
			
			try{
				// V and R4 are parsed only in voltage mode (position 1); an empty or non-numeric
				// field throws NumberFormatException, which is caught below.
				if(symId==1) vin = converter.toBaseUnit(Double.parseDouble(vinEdit.getText().toString()), v_spId);		//V
				k1 = converter.toBaseUnit(Double.parseDouble(r1Edit.getText().toString()), k1_spId);		//R1
				k2 = converter.toBaseUnit(Double.parseDouble(r2Edit.getText().toString()), k2_spId);		//R2
				k3 = converter.toBaseUnit(Double.parseDouble(r3Edit.getText().toString()), k3_spId);		//R3
				if(symId==1) k4 = converter.toBaseUnit(Double.parseDouble(r4Edit.getText().toString()), k4_spId);		//R4
			}
			catch(Exception ex)
			{
				showInputError();
				return;
			}
			
			// A zero in any field read for the current mode is reported as an input error, which
			// also keeps R2 = 0 out of the Rx division.
			if(vin!=0 && k1!=0 && k2!=0 && k3!=0 && k4!=0)
			{
				// Example in base units: R1 = 100, R2 = 200, R3 = 300 gives Rx = 300 × 100 / 200 =
				// 150 Ω.
				if(symId==0){
//				    Rx = R3*R1/R2
					result=k3*k1/k2;
					
					// arr[0] becomes the R4 field's number and arr[2] is parsed as the R4 unit
					// spinner position, so the field and spinner show Rx in the same prefixed unit
					// as the result text.
					String[] arr = converter.splitWithPrefix(result, "\u03A9", 3);
					// r4Edit has this object as its text watcher, so without the flag the write
					// would call calculate again.
					updatingText = true;
					resultView.setText(converter.formatWithUnit(result, "\u03A9", 3));
					r4Edit.setText(arr[0]);	
					r4Spinner.setSelection(Integer.parseInt(arr[2]));
					updatingText = false;
				}
				else{
//					Vout = V*R1/(R1+R2) - V*R4/(R3+R4)
					double I1 = (vin/(k2+k1));
					double I2 = (vin/(k4+k3));
					
					result = I1*k1-k4*I2;
					resultView.setText(converter.formatDecimal(result, 7) + " V");
				}
				// Reached only on a successful calculation, so an error bar left from an earlier
				// attempt is hidden here.
				errorBar.setVisibility(View.GONE);
				resultView.setVisibility(View.VISIBLE);
			}
			else
			{
				showInputError();
			}
		}
	}
	
	/**
	 * Tag 0 is Rx mode: the V and R4 rows are hidden and their fields made non-editable and
	 * unfocusable, since R4 then shows the computed Rx. Any other tag restores both rows. Focus
	 * moves to the first field the mode reads.
	 */
	void selectUnknown(int tag){
		if(tag==0){
			symbolView.setText("Rx = ");
			r4Row.setVisibility(View.GONE);
			vRow.setVisibility(View.GONE);
			
			r4Edit.setEnabled(false);
			r4Edit.setFocusable(false);
			r4Edit.setFocusableInTouchMode(false);
			vinEdit.setEnabled(false);
			vinEdit.setFocusable(false);
			vinEdit.setFocusableInTouchMode(false);
			
			r1Edit.requestFocus();
		}
		else{
			symbolView.setText(d().getString(R.string.bridge_label));
			r4Row.setVisibility(View.VISIBLE);
			vRow.setVisibility(View.VISIBLE);
			
			r4Edit.setEnabled(true);
			r4Edit.setFocusable(true);
			r4Edit.setFocusableInTouchMode(true);
			vinEdit.setEnabled(true);
			vinEdit.setFocusable(true);
			vinEdit.setFocusableInTouchMode(true);
			
			vinEdit.requestFocus();
		}
	}
	
	/**
	 * Sets the layout resource for this calculator and opens two preference stores: the default
	 * one, which holds the restore setting read in l(), and a private one named by a string
	 * resource, which holds the saved inputs.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.calc_bridge;
		
		settings = PreferenceManager.getDefaultSharedPreferences (c());
		savedState = c().getSharedPreferences(a(R.string.brdg_savename), Context.MODE_PRIVATE);		
	}

	/**
	 * Looks up the views, makes this object the text watcher of each value field so edits trigger
	 * calculation, and fills every spinner from a string array.
	 */
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		
		//see if we're in master-details mode
		if(d().getBoolean(R.bool.has_three_panes)) hasThreePanes = true;
				
		//show the back button unless in master-details mode
		Button btnBack = (Button) k().findViewById(R.id.button_back);
		// Visibility is only ever set to VISIBLE here; in three-pane mode it is left untouched.
		if(!hasThreePanes) btnBack.setVisibility(View.VISIBLE);		
		btnBack.setOnClickListener( new FinishClickListener(this));		
		
		final Button btnClear = (Button) k().findViewById(R.id.button_clear);
		btnClear.setOnClickListener( new ClearClickListener2(this));

		errorBar = (InputError) k().findViewById(R.id.errBar);
		r4Row = (LinearLayout)k().findViewById(R.id.llbridge_R4);
		vRow = (LinearLayout)k().findViewById(R.id.llbridge_V);
		
		resultView = (TextView)k().findViewById(R.id.bridge_result);
		symbolView = (TextView)k().findViewById(R.id.bridge_symbol);
		
		vinEdit = (ElMyEdit) k().findViewById(R.id.etbridge_Vin);
		// TYPE_NULL keeps the platform soft keyboard from opening for the field; the inherited
		// touch and focus listeners are attached instead.
		vinEdit.setInputType(InputType.TYPE_NULL);
		vinEdit.setOnTouchListener(focusTouchListener);
		vinEdit.setOnFocusChangeListener(focusChangeListener);		
		vinEdit.addTextChangedListener(this);
		vinEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		r1Edit = (ElMyEdit) k().findViewById(R.id.etbridge_R1);
		r1Edit.setInputType(InputType.TYPE_NULL);
		r1Edit.setOnTouchListener(focusTouchListener);
		r1Edit.setOnFocusChangeListener(focusChangeListener);		
		r1Edit.addTextChangedListener(this);
		r1Edit.setFilters(new InputFilter[] { new NumericInputFilter() });

		r2Edit = (ElMyEdit) k().findViewById(R.id.etbridge_R2);
		r2Edit.setInputType(InputType.TYPE_NULL);
		r2Edit.setOnTouchListener(focusTouchListener);
		r2Edit.setOnFocusChangeListener(focusChangeListener);		
		r2Edit.addTextChangedListener(this);
		r2Edit.setFilters(new InputFilter[] { new NumericInputFilter() });

		r3Edit = (ElMyEdit) k().findViewById(R.id.etbridge_R3);
		r3Edit.setInputType(InputType.TYPE_NULL);
		r3Edit.setOnTouchListener(focusTouchListener);
		r3Edit.setOnFocusChangeListener(focusChangeListener);		
		r3Edit.addTextChangedListener(this);
		r3Edit.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		r4Edit = (ElMyEdit) k().findViewById(R.id.etbridge_R4);
		r4Edit.setInputType(InputType.TYPE_NULL);
		r4Edit.setOnTouchListener(focusTouchListener);
		r4Edit.setOnFocusChangeListener(focusChangeListener);		
		r4Edit.addTextChangedListener(this);      
		r4Edit.setFilters(new InputFilter[] { new NumericInputFilter() });
                
        
        vSpinner = (ElMySpinner) k().findViewById(R.id.spbridge_edV);
        ArrayAdapter adapterV = new SpinnerAdapter(c(), d().getStringArray(R.array.acomhs_edV));
		adapterV.setDropDownViewResource(R.layout.spinner_dropdown_item);
		vSpinner.setAdapter(adapterV);
		vSpinner.setOnTouchListener(editTouchListener);
        // Index 4 is also the fallback l() uses for each unit spinner when nothing is saved.
        vSpinner.setSelection(4);
        vSpinner.setOnItemSelectedListener(spinnerListener);
        
        r1Spinner = (ElMySpinner) k().findViewById(R.id.spbridge_ed1);
        ArrayAdapter adapter1 = new SpinnerAdapter(c(), d().getStringArray(R.array.acomhs_edR));
		adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
		r1Spinner.setAdapter(adapter1);
		r1Spinner.setOnTouchListener(editTouchListener);
        r1Spinner.setSelection(4);
        r1Spinner.setOnItemSelectedListener(spinnerListener);
        
        r2Spinner = (ElMySpinner) k().findViewById(R.id.spbridge_ed2);
        ArrayAdapter adapter2= new SpinnerAdapter(c(), d().getStringArray(R.array.acomhs_edR));
		adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
		r2Spinner.setAdapter(adapter2);
		r2Spinner.setOnTouchListener(editTouchListener);
        r2Spinner.setSelection(4);
        r2Spinner.setOnItemSelectedListener(spinnerListener);
        
        r3Spinner = (ElMySpinner) k().findViewById(R.id.spbridge_ed3);
        ArrayAdapter adapter3 = new SpinnerAdapter(c(), d().getStringArray(R.array.acomhs_edR));
		adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
		r3Spinner.setAdapter(adapter3);
		r3Spinner.setOnTouchListener(editTouchListener);
        r3Spinner.setSelection(4);
        r3Spinner.setOnItemSelectedListener(spinnerListener);
        
        r4Spinner = (ElMySpinner) k().findViewById(R.id.spbridge_ed4);
        ArrayAdapter adapter4 = new SpinnerAdapter(c(), d().getStringArray(R.array.acomhs_edR));
		adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
		r4Spinner.setAdapter(adapter4);
		r4Spinner.setOnTouchListener(editTouchListener);
        r4Spinner.setSelection(4);
        r4Spinner.setOnItemSelectedListener(spinnerListener);
        
        
		//what to calculate: Rx or the bridge voltage
		findSpinner = (ElMySpinner) k().findViewById(R.id.spbridge_find);
		ArrayAdapter adapterf = new SpinnerAdapter(c(), d().getStringArray(R.array.spin_bridge_find));
		adapterf.setDropDownViewResource(R.layout.spinner_dropdown_item);
		findSpinner.setAdapter(adapterf);
		findSpinner.setOnTouchListener(editTouchListener);
		// Unlike the unit spinners, the mode spinner gets its own listener class and no default
		// selection here; l() sets its position.
		findSpinner.setOnItemSelectedListener(new ResistorSpinnerPositionListener(this));		
	}

	/**
	 * When the checkbox_vsd_preference setting is on (it defaults to on), restores the field text
	 * and spinner positions saved by n(); otherwise forces Rx mode. It always ends with
	 * calculate(true), so a result is shown even when edited is false.
	 */
	@Override
	public void l() {
		super.l();
		
		// Load the saved prefs if setting allows:
		if(settings.getBoolean("checkbox_vsd_preference", true)){
	    	// Each restored text fires onTextChanged, which calculates only while edited is set;
	    	// the calculate(true) at the end covers the case where it is not.
	    	vinEdit.setText(savedState.getString("brV", ""));				//V 
	    	r1Edit.setText(savedState.getString("brR1", ""));				//R1 
	    	r2Edit.setText(savedState.getString("brR2", ""));				//R2 
	    	r3Edit.setText(savedState.getString("brR3", ""));				//R3 
	    	r4Edit.setText(savedState.getString("brR4", ""));				//R4
	    	
	    	findSpinner.setSelection(savedState.getInt("spsel", 0));
	    	// selectUnknown is called directly with the same saved position, so the rows and focus
	    	// match the restored mode right away.
	    	selectUnknown(savedState.getInt("spsel", 0));
	    	vSpinner.setSelection(savedState.getInt("edv", 4));
	    	r1Spinner.setSelection(savedState.getInt("edr1", 4));
	    	r2Spinner.setSelection(savedState.getInt("edr2", 4));
	    	r3Spinner.setSelection(savedState.getInt("edr3", 4));
	    	r4Spinner.setSelection(savedState.getInt("edr4", 4));
		}
		else selectUnknown(0);
		calculate(true);
	}
	
	/**
	 * Clears edited and saves every field and spinner position under the keys l() reads; commit
	 * writes them synchronously.
	 */
	@Override
	public void n() {
		super.n();
	    edited = false;
	    SharedPreferences.Editor editor = savedState.edit();
	    
	    editor.putString("brV", vinEdit.getText().toString());	
	    editor.putString("brR1", r1Edit.getText().toString());	
	    editor.putString("brR2", r2Edit.getText().toString());	
	    editor.putString("brR3", r3Edit.getText().toString());	
	    editor.putString("brR4", r4Edit.getText().toString());	
	    
        editor.putInt("spsel", findSpinner.getSelectedItemPosition());
        editor.putInt("edv", vSpinner.getSelectedItemPosition());
        editor.putInt("edr1", r1Spinner.getSelectedItemPosition());
        editor.putInt("edr2", r2Spinner.getSelectedItemPosition());
        editor.putInt("edr3", r3Spinner.getSelectedItemPosition());
        editor.putInt("edr4", r4Spinner.getSelectedItemPosition());

	    editor.commit();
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
		// Skips the text change caused by calculate's own R4 write; other edits recalculate only
		// while edited is true.
		if(updatingText==false)		
			calculate(edited);
	}
}
