/*
 * Computes a wire's resistance from length, cross-section or diameter, material and temperature,
 * each picked with a spinner, and shows it with an ohm sign. The length and section fields feed
 * onTextChanged, the temperature field feeds a separate TWireTextWatcher, and the four spinners
 * have their own listener classes; every path ends in calculate, which works only when the
 * inherited edited flag is true. d sets the layout and opens preferences, e binds the views and
 * listeners, l restores saved state when checkbox_vsd_preference is on and then forces a
 * calculation, and n saves state and clears edited.
 */
package buba.electric.mobileelectrician.pro.calc2;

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

/**
 * Class, that calculates the resistance of a wire
 *   
 */
public class WireCalcFragment extends CalcKeypadFragment implements TextWatcher {
		
	/**
	 * Private preference file named by rrsave_name, holding spinner positions under spl, templ,
	 * sps and spm and field texts under etl, ets and ett.
	 */
	private SharedPreferences savedState;	
	private SharedPreferences defaultPrefs;
	private InputError errBar;
	/**
	 * Starts false and is set to true in e from has_three_panes; while false, the back button is
	 * visible and finishes on click.
	 */
	boolean hasThreePanes = false;
	
	ElMyEdit lWireEdit = null;
	ElMyEdit secWireEdit = null;
	ElMyEdit tWireEdit = null;
	
	/**
	 * SecWireSpinnerListener2 switches this label between the section and diameter strings.
	 */
	TextView secWireLabel = null;
	
	ElMySpinner lWireSpinner = null, 
			    secWireSpinner = null,
			    matWireSpinner = null,
			    tWireSpinner = null;
	
	private TextView resultView = null;
	
    /**
     * l replaces this with a fresh instance each time before restoring and calculating.
     */
    private NumberFormatter calc = new NumberFormatter();
	
 
		
	
    /**
     * Hides the single result view and shows the error bar, which validateAll then marks.
     */
    final void showInputError() {    	
    	
    	resultView.setText("");
    	resultView.setVisibility(View.GONE);    	
    	errBar.setVisibility(View.VISIBLE);
    	
    	validateAll(errBar);    		
	}
        	

	
	/**
	 * Does nothing unless edited is true; it reads four spinner positions and three numbers, and
	 * any parse failure sends it to showInputError.
	 */
	void calculate(boolean edited) {
		
		// tr is the result, sr the lWireEdit value, sec the section or diameter, and t the
		// temperature.
		double tr,sr,sec, t;	
	
    	if (edited == true) {
	    	int lmsPos = lWireSpinner.getSelectedItemPosition();
	    	int secPos = secWireSpinner.getSelectedItemPosition();
	    	int matPos = matWireSpinner.getSelectedItemPosition();
	    	int tPos = tWireSpinner.getSelectedItemPosition();
	    	
	    	 	    		    	     	
	    	try {
	       		 sr=Double.parseDouble(lWireEdit.getText().toString());
	       		 sec=Double.parseDouble(secWireEdit.getText().toString());
	       		 t=Double.parseDouble(tWireEdit.getText().toString());
	       	} catch (Exception nfe) {
	       		showInputError();
	       		return;
	       	} 
	    		    	
	    	// Only length and section must be nonzero; a temperature of 0 is accepted, but an
	    	// empty temperature field already fails parsing above.
	    	if (sr == 0 || sec == 0) {
	       		showInputError();
	       		return;
	    	}  
	    	
	    	// Fahrenheit to Celsius
	    	if (tPos == 1)
    			t = (t-32)/1.8;
	    	
	    	// Spinner positions go in raw, so wireResistance must follow the order of the
	    	// ed_sec_wire, ed_l_wire and ar_mat_wire arrays.
	    	tr = calc.wireResistance(sec, sr, secPos, lmsPos, matPos, t);
	    		    			    	
	    	// The escape is the capital omega character, used as the ohm unit, with 3 passed to
	    	// formatWithUnit.
	    	resultView.setText(calc.formatWithUnit(tr, "\u03a9", 3));
			errBar.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE); 
			
    	} 
		
		
	}

	/**
	 * Sets the layout and opens both preference stores; e and l read defaultPrefs, so this must
	 * run first.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
	    super.d(savedInstanceState);
	    
	    layoutRes =  R.layout.calc_res_wire;
	    
	    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
	    savedState = c().getSharedPreferences(a(R.string.rrsave_name), Context.MODE_PRIVATE);
        
	  }
	
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);		
		
	    // The resource can only turn the flag on; it starts false.
	    if (d().getBoolean(R.bool.has_three_panes))
    		hasThreePanes = true;    	
    		    	    	
	    // back button hadler 
	    Button backBut = (Button) k().findViewById(R.id.button_back);
	    if (hasThreePanes == false)
	    	backBut.setVisibility(View.VISIBLE);		    
	    backBut.setOnClickListener(new WireBackListener(this));		    
	    
	    // clear button hadler
	    Button clearBut = (Button) k().findViewById(R.id.button_clear);
	    clearBut.setOnClickListener(new WireClearListener(this));    
	    
	    errBar = (InputError) k().findViewById(R.id.errBar);	
	    
    	resultView = (TextView) k().findViewById(R.id.rr_res);
    			
    	secWireLabel = (TextView) k().findViewById(R.id.tv_r_secwire);
    	
    	lWireSpinner = (ElMySpinner) k().findViewById(R.id.spin_ed_lwire);
    	ArrayAdapter lmsAdapter = new SpinnerAdapter (c(), 
    			d().getStringArray(R.array.ed_l_wire));  
    	lmsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    	
    	lWireSpinner.setOnTouchListener(editTouchListener);
    	lWireSpinner.setAdapter(lmsAdapter);
    	lWireSpinner.setOnItemSelectedListener(new LWireSpinnerListener(this));
    	
    	tWireSpinner = (ElMySpinner) k().findViewById(R.id.spin_ed_twire);
    	ArrayAdapter tAdapter = new SpinnerAdapter (c(), 
    			d().getStringArray(R.array.ed_t_wire));  
    	tAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    	
    	tWireSpinner.setOnTouchListener(editTouchListener);
    	tWireSpinner.setAdapter(tAdapter);
    	tWireSpinner.setOnItemSelectedListener(new TWireSpinnerListener(this));
        
    	secWireSpinner = (ElMySpinner) k().findViewById(R.id.spin_ed_secwire);
    	ArrayAdapter secAdapter = new SpinnerAdapter (c(), 
    			d().getStringArray(R.array.ed_sec_wire));  
		secAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    	secWireSpinner.setAdapter(secAdapter);
	    secWireSpinner.setOnTouchListener(editTouchListener);
	    secWireSpinner.setOnItemSelectedListener(new SecWireSpinnerListener2(this));	    
    		    
	    matWireSpinner = (ElMySpinner) k().findViewById(R.id.spin_mat_wire);
	    ArrayAdapter matAdapter = new SpinnerAdapter (c(), 
	    		d().getStringArray(R.array.ar_mat_wire));  
		matAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		matWireSpinner.setAdapter(matAdapter);		    
		matWireSpinner.setOnTouchListener(editTouchListener);
		matWireSpinner.setOnItemSelectedListener(new MatWireSpinnerListener(this));	    
	    
        
		lWireEdit = (ElMyEdit) k().findViewById(R.id.et_l_wire);
		secWireEdit = (ElMyEdit) k().findViewById(R.id.et_sec_wire);
		tWireEdit = (ElMyEdit) k().findViewById(R.id.et_t_wire);
		
		// TYPE_NULL suppresses the system keyboard; editing goes through the superclass's touch
		// and focus listeners.
		lWireEdit.setInputType(InputType.TYPE_NULL);
		lWireEdit.setOnTouchListener(focusTouchListener);
		lWireEdit.setOnFocusChangeListener(focusChangeListener);		
		lWireEdit.addTextChangedListener(this);
		
		secWireEdit.setInputType(InputType.TYPE_NULL);
		secWireEdit.setOnTouchListener(focusTouchListener);
		secWireEdit.setOnFocusChangeListener(focusChangeListener);		
		secWireEdit.addTextChangedListener(this);		
		
		tWireEdit.setInputType(InputType.TYPE_NULL);
		tWireEdit.setOnTouchListener(focusTouchListener);
		tWireEdit.setOnFocusChangeListener(focusChangeListener);
		// The temperature field gets TWireTextWatcher instead of this fragment, so its changes
		// never pass through onTextChanged here.
		tWireEdit.addTextChangedListener(new TWireTextWatcher(this));	
		
		
	    lWireEdit.setFilters(new InputFilter[] { new NumericInputFilter() });	    
	    secWireEdit.setFilters(new InputFilter[] { new NumericInputFilter() });	    
	    tWireEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
	    		    		    
	  }
  

	/**
	 * Unlike the resistivity screen, all restored spinner defaults are 0, and the fields are not
	 * blanked anywhere when restoring is off.
	 */
	@Override
	public void l() {
		super.l();
		calc = new NumberFormatter();
		
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			lWireSpinner.setSelection(savedState.getInt("spl", 0));
			tWireSpinner.setSelection(savedState.getInt("templ", 0));
			secWireSpinner.setSelection(savedState.getInt("sps", 0));
			matWireSpinner.setSelection(savedState.getInt("spm", 0));
			tWireEdit.setText(savedState.getString("ett", ""));
			secWireEdit.setText(savedState.getString("ets", ""));
			lWireEdit.setText(savedState.getString("etl", ""));
			
		}
		
		// Focus starts on the section field, matching WireClearListener.
		secWireEdit.requestFocus();		
		
		// Runs even when edited is false, so the screen opens showing either a result or the error
		// bar.
		calculate(true);		
    }	
	
	/**
	 * Clears edited so later spinner or text callbacks do nothing, then commits the positions and
	 * texts synchronously under the keys that l reads.
	 */
	@Override
	public void n() {
		super.n();
		
		edited = false;
		SharedPreferences.Editor ed = savedState.edit();
	      
	    ed.putInt("spl", lWireSpinner.getSelectedItemPosition());
	    ed.putInt("templ", tWireSpinner.getSelectedItemPosition());
	    ed.putInt("sps", secWireSpinner.getSelectedItemPosition());
	    ed.putInt("spm", matWireSpinner.getSelectedItemPosition());
	    
	    ed.putString("ets", secWireEdit.getText().toString());
	    ed.putString("etl", lWireEdit.getText().toString());
	    ed.putString("ett", tWireEdit.getText().toString());
	  	      	    	      
	    ed.commit();	    
	}

	/**
	 * An empty field or a lone dot shows the error state whatever edited is; other text
	 * recalculates only when edited is true.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ( "".equals(s.toString()) || ".".equals(s.toString()) )
			showInputError();	 
		else {		
			calculate(edited);		
		}
			
	}


	@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}

}
