/*
 * Estimates how much cable fits on a reel from its inner diameter, winding width, outer diameter
 * and wire diameter, and shows the length in metres. Each of the four edits registers the fragment
 * as its text watcher, and each unit spinner has its own listener. Both paths call recalculate,
 * which parses the fields, converts the drum sizes to millimetres and then shows either the result
 * or the error bar. The inherited edited flag gates that calculation: n() clears it while saving
 * the inputs, and l() restores them and forces one run with recalculate(true).
 */
package buba.electric.mobileelectrician.pro.calculators;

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
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class CableReelFragment extends CalcKeypadFragment implements TextWatcher {
	
	/**
	 * Set in e() from a boolean resource; when true, the back button is not made visible and
	 * BackButtonListener2 skips finish().
	 */
	boolean threePanes = false;

	private SharedPreferences defaultPrefs;
	/**
	 * Private store named by the reelsave_name string; it holds the four field texts under b, c,
	 * s, w and the spinner positions under eb, ec, ew.
	 */
	private SharedPreferences settingsPrefs;
	private InputError errorBar;
	
	ElMyEdit etInnerDiameter = null;
	ElMyEdit etWindingWidth = null;
	ElMyEdit etOuterDiameter = null;	
	ElMyEdit etWireDiameter = null;

	ElMySpinner spinnerInnerUnit = null;	
	ElMySpinner spinnerWindingUnit = null;	
	ElMySpinner spinnerOuterUnit = null;	
	
	private TextView resultView = null;
	
	/**
	 * Blanks and hides the result (INVISIBLE keeps its layout space), shows the error bar, then
	 * passes the bar to the inherited overload.
	 */
	void showInputError() {
		resultView.setText("");
		resultView.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		showInputError(errorBar);
	}
	
    /**
     * Positions 1 to 3 scale inches, centimetres and metres to millimetres; position 0 and any
     * other index return the value unchanged, so they count as millimetres. Example: 2 inches
     * gives 2 / 0.03937... = 50.8 mm.
     */
    double toMillimeters(double value, int unit) {
        switch (unit)    { 
        case 1:  /* INCHES */
            value = value / 0.0393700787402;
            break;
        case 2:  /* CENTIMETERS */
        	value = value * 10;
            break;
        case 3:  /* METERS */
        	value = value * 1000;
            break;
        }
        return value;
    }		
	
	/**
	 * Does nothing when edited is false. The wire diameter has no unit spinner and is never
	 * converted, so it is read as millimetres, which keeps the formula's result in millimetres.
	 */
	void recalculate(boolean edited) {
        if (edited) {
        	int b_unit = spinnerInnerUnit.getSelectedItemPosition();
        	int c_unit = spinnerWindingUnit.getSelectedItemPosition();
        	int w_unit = spinnerOuterUnit.getSelectedItemPosition();
        	double b;
        	double c;
        	double s;
        	double w;
        	// An empty or non-numeric field makes parseDouble throw, and the catch shows the error
        	// bar instead of a result.
        	try {
	        	b = Double.parseDouble(etInnerDiameter.getText().toString());
	        	c = Double.parseDouble(etWindingWidth.getText().toString());
	        	s = Double.parseDouble(etWireDiameter.getText().toString());
	        	w = Double.parseDouble(etOuterDiameter.getText().toString());
	        } catch (Exception e) {showInputError(); return;}
	        // A zero in any field is rejected; a zero wire diameter would otherwise divide by zero
	        // in the formula.
	        if ((b == 0) || (c == 0) || (s == 0) || (w == 0)) {showInputError(); return;}

	        b = toMillimeters(b, b_unit);
	        c = toMillimeters(c, c_unit);
	        w = toMillimeters(w, w_unit);
	        
	        // winding volume of the drum divided by the space one wire takes (s x s)
	        double l = c * Math.PI * (Math.pow(w, 2) - Math.pow(b, 2)) / (4 * Math.pow(s, 2));
	        
	        // When the outer diameter is not larger than the inner one, the difference of squares
	        // is zero or negative, and the length is clamped to 0.
	        if (l<=0) {
	        	l = 0;
	        }
	        
		    // Millimetres are divided by 1000 and rounded to whole metres. Example: b=100, w=300,
		    // c=200, s=2 (all mm) gives 200·π·(90000−10000)/16 ≈ 3,141,593 mm, shown as 3142 m.
		    resultView.setText(d().getString(R.string.reel_res) + "\n\n" + String.valueOf(Math.round(l / 1000f)) + " m");
			errorBar.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);
        }
	}
	
	@Override	
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override	
	public void onTextChanged(CharSequence s, int start, int count,
			int after) {
		// A field that is empty or holds only a decimal point shows the error bar without parsing;
		// any other change runs recalculate, which still checks edited.
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			showInputError();
		}
		else
			recalculate(edited);
	}
	
	// Sets the layout and opens the preference stores.
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.other_cable_reel;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		settingsPrefs = c().getSharedPreferences(
				a(R.string.reelsave_name), Context.MODE_PRIVATE);		
	}
	
	// Binds the views, listeners, adapters and input filters.
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		if (d().getBoolean(R.bool.has_three_panes))
			threePanes = true;

		Button bButton = (Button) k().findViewById(R.id.button_back);
		if (!threePanes)
			bButton.setVisibility(View.VISIBLE);
        bButton.setOnClickListener(new BackButtonListener2(this));
        
        Button cButton = (Button) k().findViewById(R.id.button_clear);
        cButton.setOnClickListener(new ClearButtonListener2(this));
    	
        resultView = (TextView) k().findViewById(R.id.reel_res);
        errorBar = (InputError) k().findViewById(R.id.errBar);

        etInnerDiameter = (ElMyEdit) k().findViewById(R.id.et_reel_B);
        // TYPE_NULL stops the system input method from editing the field; the same setup repeats
        // for the other three edits.
        etInnerDiameter.setInputType(InputType.TYPE_NULL);
        etInnerDiameter.setOnTouchListener(focusTouchListener);
        etInnerDiameter.setOnFocusChangeListener(focusChangeListener);
        etInnerDiameter.addTextChangedListener(this);
        
        etWindingWidth = (ElMyEdit) k().findViewById(R.id.et_reel_C);
        etWindingWidth.setInputType(InputType.TYPE_NULL);
        etWindingWidth.setOnTouchListener(focusTouchListener);
        etWindingWidth.setOnFocusChangeListener(focusChangeListener);
        etWindingWidth.addTextChangedListener(this);

        etOuterDiameter = (ElMyEdit) k().findViewById(R.id.et_reel_W);
        etOuterDiameter.setInputType(InputType.TYPE_NULL);
        etOuterDiameter.setOnTouchListener(focusTouchListener);
        etOuterDiameter.setOnFocusChangeListener(focusChangeListener);
        etOuterDiameter.addTextChangedListener(this);

        etWireDiameter = (ElMyEdit) k().findViewById(R.id.et_reel_S);
        etWireDiameter.setInputType(InputType.TYPE_NULL);
        etWireDiameter.setOnTouchListener(focusTouchListener);
        etWireDiameter.setOnFocusChangeListener(focusChangeListener);
        etWireDiameter.addTextChangedListener(this);

        // Each unit spinner gets its own listener object, but all three listener classes do the
        // same thing: call recalculate with the current edited flag.
        AdapterView.OnItemSelectedListener itemSelectedListener = new DrumSpinnerListener(
        		this);
        
        spinnerInnerUnit = (ElMySpinner) k().findViewById(R.id.sp_reel_B);
        // All three spinners list the same drum_L units, so a given position maps to the same unit
        // in toMillimeters for each of them.
        ArrayAdapter<String> spinnerAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.drum_L));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerInnerUnit.setAdapter(spinnerAdapter);
        spinnerInnerUnit.setOnTouchListener(editTouchListener);
        spinnerInnerUnit.setOnItemSelectedListener(itemSelectedListener);
        
        itemSelectedListener = new CableSpinnerListener(
        		this);

        spinnerWindingUnit = (ElMySpinner) k().findViewById(R.id.sp_reel_C);
        spinnerAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.drum_L));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerWindingUnit.setAdapter(spinnerAdapter);
        spinnerWindingUnit.setOnTouchListener(editTouchListener);
        spinnerWindingUnit.setOnItemSelectedListener(itemSelectedListener);
        
        itemSelectedListener = new WidthSpinnerListener(
        		this);

        spinnerOuterUnit = (ElMySpinner) k().findViewById(R.id.sp_reel_W);
        spinnerAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.drum_L));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerOuterUnit.setAdapter(spinnerAdapter);
        spinnerOuterUnit.setOnTouchListener(editTouchListener);
        spinnerOuterUnit.setOnItemSelectedListener(itemSelectedListener);
        
        etInnerDiameter.setFilters(new InputFilter[] {new NumericInputFilter()});
        etWindingWidth.setFilters(new InputFilter[] {new NumericInputFilter()});
        etWireDiameter.setFilters(new InputFilter[] {new NumericInputFilter()});
        etOuterDiameter.setFilters(new InputFilter[] {new NumericInputFilter()});

	}	
	
	// Restores the saved inputs when the preference asks for it, then recalculates.
	@Override
	public void l() {
		super.l();
		boolean bValue = defaultPrefs.getBoolean(
				"checkbox_vsd_preference", false);
		// Inputs are restored only when checkbox_vsd_preference is true in the default
		// preferences; missing keys fall back to position 0 and empty text.
		if (bValue) {
			// Units are set before the texts, so any recalculation fired by setText reads the
			// restored units.
			spinnerInnerUnit.setSelection(
					settingsPrefs.getInt("eb", 0));
			spinnerWindingUnit.setSelection(
					settingsPrefs.getInt("ec", 0));
			spinnerOuterUnit.setSelection(
					settingsPrefs.getInt("ew", 0));
			
			etInnerDiameter.setText(
					settingsPrefs.getString("b", ""));
			etWindingWidth.setText(
					settingsPrefs.getString("c", ""));
			etWireDiameter.setText(
					settingsPrefs.getString("s", ""));
			etOuterDiameter.setText(
					settingsPrefs.getString("w", ""));
		}
		
        etInnerDiameter.requestFocus();

        // Forces one calculation whatever edited holds; empty fields end in the error bar through
        // the parse failure.
        recalculate(true);
	}

	// Saves the current inputs.
	@Override
	public void n() {
		super.n();
		// Clearing edited makes later spinner and text callbacks skip the calculation until edited
		// is true again.
		edited = false;
		SharedPreferences.Editor editor = settingsPrefs.edit();
		editor.putString("b" , etInnerDiameter.getText().toString());
		editor.putString("c" , etWindingWidth.getText().toString());
		editor.putString("s" , etWireDiameter.getText().toString());
		editor.putString("w" , etOuterDiameter.getText().toString());
		editor.putInt("eb" , spinnerInnerUnit.getSelectedItemPosition());
		editor.putInt("ec" , spinnerWindingUnit.getSelectedItemPosition());
		editor.putInt("ew" , spinnerOuterUnit.getSelectedItemPosition());
		// commit() writes the values synchronously before returning.
		editor.commit();
	}

}
