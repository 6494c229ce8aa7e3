/*
 * Computes a capacitor's charge and stored energy from a voltage and a capacitance entered in two
 * fields, each scaled by the position of its unit spinner. Text changes feed calculate. calculate
 * either fills both result views or, on missing, unparsable or zero input, blanks them and shows
 * the error bar. d opens the preference files and e finds the views and wires the listeners. l
 * restores the inputs that n saves under matching keys, then forces a first calculation.
 */
package buba.electric.mobileelectrician.pro.calc;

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
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class ChargeEnergyFragment extends CalcKeypadFragment implements TextWatcher {
		
	/**
	 * Set in e from the has_three_panes resource; outside three-pane layouts the back button is
	 * made visible.
	 */
	boolean threePanes = false;
	ElMyEdit chargeVoltageEdit = null; 
	ElMyEdit chargeCurrentEdit = null; 
	ElMySpinner voltageSpinner = null;
	ElMySpinner capacitySpinner = null;
	private TextView chargeResultText = null;
	private TextView energyResultText = null;
	private NumberFormatter formatter = new NumberFormatter();
	private SharedPreferences chargePrefs;
	private SharedPreferences defaultPrefs;	
	private InputError errorBar;
	
	
	public void d (Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.calc_charge_energy;
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		chargePrefs = c().getSharedPreferences(a(R.string.chargesave_name), Context.MODE_PRIVATE);
	}
	
	public void e (Bundle savedInstanceState){	
		super.e(savedInstanceState);
		if(d().getBoolean(R.bool.has_three_panes))
			threePanes = true;
		
		Button btnBack = (Button)k().findViewById(R.id.button_back);
		if(!threePanes)
			btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new CloseButtonListener(this));
		
		Button btnClear = (Button)k().findViewById(R.id.button_clear);
		btnClear.setOnClickListener(new ClearInputsListener(this));
		
		errorBar = (InputError)k().findViewById(R.id.errBar);
		
		chargeResultText = (TextView)k().findViewById(R.id.cap_charge_res);
		energyResultText = (TextView)k().findViewById(R.id.cap_energy_res);
		
		voltageSpinner = (ElMySpinner)this.k().findViewById(R.id.cap_ed_voltage);
		ArrayAdapter<String> voltageAdapter = new SpinnerAdapter(this.c(), this.d().getStringArray(R.array.acomhs_edV));
		voltageAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		voltageSpinner.setAdapter(voltageAdapter);
		// Both unit spinners start at position 4, the same default l uses when no saved position
		// exists.
		voltageSpinner.setSelection(4);       
		voltageSpinner.setOnTouchListener(editTouchListener);        
		voltageSpinner.setOnItemSelectedListener(new SpinnerRecalcListener(this));	
		
		capacitySpinner = (ElMySpinner)this.k().findViewById(R.id.cap_ed_capacity);
		ArrayAdapter<String> capacityAdapter = new SpinnerAdapter(this.c(), this.d().getStringArray(R.array.acomhs_edC));
		capacityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		capacitySpinner.setAdapter(capacityAdapter);
		capacitySpinner.setSelection(4);       
		capacitySpinner.setOnTouchListener(editTouchListener);
		capacitySpinner.setOnItemSelectedListener(new VariantRecalcListener(this));
		 
		chargeVoltageEdit = (ElMyEdit)k().findViewById(R.id.et_cap_chargev);
		chargeCurrentEdit = (ElMyEdit)k().findViewById(R.id.et_cap_chargec);
		
		// NumericInputFilter is the only filter on each field, and TYPE_NULL keeps the system
		// input method from editing them.
		chargeVoltageEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		chargeCurrentEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		chargeVoltageEdit.setInputType(InputType.TYPE_NULL);
		chargeVoltageEdit.setOnTouchListener(focusTouchListener);
		chargeVoltageEdit.setOnFocusChangeListener(focusChangeListener);
		chargeVoltageEdit.addTextChangedListener(this);
		
		chargeCurrentEdit.setInputType(InputType.TYPE_NULL);
		chargeCurrentEdit.setOnTouchListener(focusTouchListener);
		chargeCurrentEdit.setOnFocusChangeListener(focusChangeListener);
		chargeCurrentEdit.addTextChangedListener(this);
	}

	/**
	 * When checkbox_vsd_preference is on, restores both unit positions and both texts from the
	 * keys n writes. calculate(true) then runs even if edited is false, and focus moves to the
	 * voltage field.
	 */
	public void l() {
		super.l();
		if(defaultPrefs.getBoolean("checkbox_vsd_preference", false)){
			capacitySpinner.setSelection(chargePrefs.getInt("ced", 4));
			voltageSpinner.setSelection(chargePrefs.getInt("ved", 4));	
			chargeVoltageEdit.setText(chargePrefs.getString("capv", ""));
			chargeCurrentEdit.setText(chargePrefs.getString("capc", ""));	
		}
		calculate(true);
		chargeVoltageEdit.requestFocus();
	}
	
	/**
	 * Clears edited, then saves both unit positions and both texts; commit writes synchronously.
	 */
	public void n() {	
		super.n();
		edited = false;
		SharedPreferences.Editor editor = chargePrefs.edit();
		editor.putInt("ced", capacitySpinner.getSelectedItemPosition());
		editor.putInt("ved", voltageSpinner.getSelectedItemPosition());
		editor.putString("capc", chargeCurrentEdit.getText().toString());
		editor.putString("capv", chargeVoltageEdit.getText().toString());
		editor.commit();
	}
	
	/**
	 * Returns at once when dataChanged is false. Reads the voltage as a double and the second
	 * field as a float, and any parse failure shows the error state instead of a result.
	 */
	void calculate(boolean dataChanged)
	{
		if(!dataChanged) 
			return;
		
		int edVpos = voltageSpinner.getSelectedItemPosition();
		int edCpos = capacitySpinner.getSelectedItemPosition();		
					
		double dbVoltage;
		float fCurrent;
		
		try{
			dbVoltage = Double.parseDouble(chargeVoltageEdit.getText().toString());
			fCurrent = Float.parseFloat(chargeCurrentEdit.getText().toString());
		} catch(Exception e) {	
			showInputError();
			return;   
		}
		
		double res2;
	
		// Zero in either field counts as invalid input instead of producing a zero result.
		if (fCurrent == 0 || dbVoltage == 0) {
			showInputError();
			return;
		}
		else
		{
			// Each value passes through formatter.d with its spinner position before use. The
			// second field's value, paired with the capacity spinner, serves as the capacitance.
			dbVoltage = formatter.d(dbVoltage, edVpos);
			double dbCapac = formatter.d(fCurrent, edCpos);
				
			// Energy is C·V²/2 and charge is C·V: with C = 0.001 and V = 10 after scaling, energy
			// is 0.05 and charge is 0.01.
			res2 = dbCapac * Math.pow(dbVoltage, 2) / 2;
			double dbCharge = dbVoltage * dbCapac;
			
			// Both results are formatted with unit symbols from string resources, with 3 as the
			// last argument to formatter.a.
			String stringCharge = formatter.a(dbCharge, d().getString(R.string.coulombs_symbol), 3);
			String stringEnergy = formatter.a(res2, d().getString(R.string.work_symbol), 3);
			
			chargeResultText.setText(stringCharge);
			energyResultText.setText(stringEnergy);
			// On success, hides the error bar and makes the charge result visible again, undoing
			// showInputError.
			errorBar.setVisibility(View.GONE);
			chargeResultText.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Hides the charge result, clears both results and shows the validation
	 * errors.
	 */
	final void showInputError()
	{
		this.chargeResultText.setText("");
		this.chargeResultText.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		this.validateAll(errorBar);
		this.energyResultText.setText("");
	}

	@Override
	public void afterTextChanged(Editable arg0) {	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	    // An empty field or a lone decimal point goes straight to the error state whether or not
	    // edited is set. Otherwise calculate runs only when edited is true.
	    if ("".equals(arg0.toString()) || ".".equals(arg0.toString())) { showInputError(); return; }
	    calculate(edited);
	}
}
