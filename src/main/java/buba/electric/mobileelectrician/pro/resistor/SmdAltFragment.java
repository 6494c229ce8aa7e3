/*
 * Turns a resistance typed into the code field, scaled by the unit dropdown, into nearest series
 * values and SMD marking strings, shown as five value/marking pairs in ten text views. Text
 * changes, unit selection and l() all lead to calculate(), which parses and scales the input and
 * finds one nearest value per row, using nearestInDecade searches over the ResistorData arrays or
 * the built-in 33-entry table. It caps each value, renders it with formatOhms and then derives the
 * marking text from it. The edited flag gates calculate(), and stateStore keeps the input and unit
 * between n() and l(). e() binds the views and creates tables, so the other callbacks depend on it
 * having run.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

/**
 * This class represents alphanumeric SMD resistor code
 * 
 */
public class SmdAltFragment extends CalcKeypadFragment implements TextWatcher {

	private ElMySpinner unitSpinner = null;
	/**
	 * Package-visible so ClearButtonListener can empty it.
	 */
	ElMyEdit codeInput;
	/**
	 * Set in e() from a resource flag; BackButtonListener reads it and ignores clicks when it is
	 * true.
	 */
	boolean threePanes = false;
	/**
	 * Each row pairs a result view holding marking text with a standard view holding the formatted
	 * value; setup and resetResults put all ten to n/a.
	 */
	private TextView resultBS = null;
	private TextView result2 = null;
	private TextView result3 = null;
	private TextView result4 = null;
	private TextView resultEIA = null;
	private TextView standardBS = null;
	private TextView standard2 = null;
	private TextView standard3 = null;
	private TextView standard4 = null;
	private TextView standardEIA = null;
	/**
	 * Holds the six series arrays that nearestInDecade searches; it stays null until e() runs.
	 */
	private ResistorData tables;
	/**
	 * Private store named by the smdmark_save_name resource; the keys rval (input text) and wh
	 * (spinner position) are written in n() and read back in l().
	 */
	private SharedPreferences stateStore;
	private SharedPreferences defaultPrefs;
	private NumberFormatter formatter = new NumberFormatter();
	/**
	 * Sorted one-decade list used by nearestStandardValue and decadeMarking; entry i pairs with
	 * valueCodes[i], and both arrays hold 33 entries, so they must be edited together.
	 */
	private double[] resistorValues = {1, 1.1, 1.2, 1.3, 1.5, 1.6, 1.8, 2, 2.2, 2.4, 
			2.5, 2.7, 3, 3.3, 3.5, 3.6, 3.9, 4, 4.3, 4.5, 4.7, 5, 5.1, 5.6, 6, 6.2, 
			6.8, 7, 7.5, 8, 8.2, 9, 9.1};
	private String[] valueCodes = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K",
			"a", "L", "M", "N", "b", "P", "Q", "d", "R", "e", "S", "f", "T", "U",
			"m", "V", "W", "n", "X", "t", "Y", "y", "Z"};
	
    /**
     * Only sets the layout resource and fetches both preference stores; no views are bound yet.
     */
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
     // set our layout
        layoutRes = R.layout.code_smd;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        stateStore = c().getSharedPreferences(a(R.string.smdmark_save_name), Context.MODE_PRIVATE);
    }
    
    // view initialization
    @Override
    public void e(Bundle savedInstanceState) {
    	super.e(savedInstanceState);
    	
		if(d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}
    	
    	// back button 
		Button backButton = (Button) k().findViewById(R.id.button_back);
    	// The button is made visible only when threePanes is false, but the listener is attached
    	// in both cases.
    	if (!threePanes) backButton.setVisibility(View.VISIBLE);
    	backButton.setOnClickListener(new BackButtonListener(this));
    	 // clear button
    	Button clearButton = (Button) k().findViewById(R.id.button_clear);
    	clearButton.setOnClickListener(new ClearButtonListener(this));
    	
    	tables = new ResistorData();
    	
    	resultBS = (TextView) k().findViewById(R.id.smd_resBS);
    	resultBS.setText("n/a");
    	
    	result2 = (TextView) k().findViewById(R.id.smd_res2);
    	result2.setText("n/a");
    	result3 = (TextView) k().findViewById(R.id.smd_res3);
    	result3.setText("n/a");
    	result4 = (TextView) k().findViewById(R.id.smd_res4);
    	result4.setText("n/a");
    	resultEIA = (TextView) k().findViewById(R.id.smd_resEIA);
    	resultEIA.setText("n/a");
    	standardBS = (TextView) k().findViewById(R.id.smd_stresBS);
    	standardBS.setText("n/a");
    	standard2 = (TextView) k().findViewById(R.id.smd_stres2);
    	standard2.setText("n/a");
    	standard3 = (TextView) k().findViewById(R.id.smd_stres3);
    	standard3.setText("n/a");
    	standard4 = (TextView) k().findViewById(R.id.smd_stres4);
    	standard4.setText("n/a");
    	standardEIA = (TextView) k().findViewById(R.id.smd_stresEIA);
    	standardEIA.setText("n/a");
    	
    	codeInput = (ElMyEdit) k().findViewById(R.id.et_code_smd);
    
    	// disable soft keyboard and setup touch and focus listeners for the input field
    	codeInput.setInputType(InputType.TYPE_NULL);
    	codeInput.setOnTouchListener(focusTouchListener);
    	codeInput.setOnFocusChangeListener(focusChangeListener);
    	
    	// From here on every edit of the field runs through onTextChanged.
    	codeInput.addTextChangedListener(this);
    	codeInput.setFilters(new InputFilter[] {new NumericInputFilter()});
    	    	
    	// units dropdown
    	unitSpinner = (ElMySpinner) k().findViewById(R.id.smd_ed_res);
    	
    	// calculate() reads the selected position of this list as a scale factor: 1 means ×1000
    	// and 2 means ×1000000.
    	ArrayAdapter<String> spinnerArrayAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.ed_r_wire));
    	spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    	unitSpinner.setAdapter(spinnerArrayAdapter);
    	
    	// setup OnTouchListener
    	unitSpinner.setOnTouchListener(editTouchListener);
    	
    	// spinner selection handling
    	unitSpinner.setOnItemSelectedListener(new UnitSelectedListener(this));
    }
    
    // restore the saved input when the preference is enabled
    @Override
    public void l() {
    	super.l();
    	// Saved state is restored only when checkbox_vsd_preference is on; setText fires
    	// onTextChanged, which calculates only if edited is set.
    	if(defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
    		unitSpinner.setSelection(stateStore.getInt("wh", 0));
    		codeInput.setText(stateStore.getString("rval", ""));
    	}
    	// Passing true forces a calculation whatever the flag, so the results match the input
    	// present after l().
    	calculate(true);
    }
    
    // save the current input
    @Override
    public void n() {
    	super.n();
    	// With edited false, later text changes reaching onTextChanged do not recalculate until
    	// the flag is set again.
    	edited = false;
    	SharedPreferences.Editor ed = stateStore.edit();
		ed.putString("rval", codeInput.getText().toString());
		ed.putInt("wh", unitSpinner.getSelectedItemPosition());
		// commit() writes synchronously, so the values are stored before this callback returns.
		ed.commit();
    }
    
    /**
     * Called for empty, unparsable or zero input and by the clear button.
     */
    final void resetResults() {
    	standardBS.setText("n/a");
		standard2.setText("n/a");
		standard3.setText("n/a");
		standard4.setText("n/a");
		standardEIA.setText("n/a");
		resultBS.setText("n/a");
		result2.setText("n/a");
		result3.setText("n/a");
		result4.setText("n/a");
		resultEIA.setText("n/a");
    }
    
    /**
     * The parameter shadows the field; onTextChanged and UnitSelectedListener pass the field,
     * while l() passes true to force a run.
     */
    void calculate(boolean edited) {
    	
    	// do not execute calculation if user didn't change input data
    	if(edited == true) {

    		double code = 0d;    		
    		// parseDouble throws on non-numeric text; any failure blanks the results instead of
    		// leaving stale ones.
    		try {
				code = Double.parseDouble(codeInput.getText().toString());
			} 
			catch (Exception e) {
				resetResults();
				return;
			}
    		
    		// Zero shows n/a instead of being rounded up to the smallest table entry.
    		if (code == 0d) {
    			resetResults();
    			return;
    		}
    		// For example, 4.7 at position 1 becomes 4700; position 0 or any other position leaves
    		// the number as typed.
    		switch (unitSpinner.getSelectedItemPosition())
    		{
    		case 0: {
    			break;
    		}
    		case 1: {
    			code *= 1000;
    			break;
    		}
    		case 2: {
    			code *= 1000000;
    			break;
    		}
    		}
    		
    		double bsValue = nearestSeriesValue(code);
    		// Each row is clamped to its own upper limit before display, so a very large input
    		// shows that limit.
    		if (bsValue > 9.88E8) bsValue = 9.88E8;
    		double e24Value = nearestStandardValue(code);
    		if (e24Value > 9.1E8) e24Value = 9.1E8;
    		double threeNumberCodeValue = nearestInDecade(code, 2);
    		if (threeNumberCodeValue > 9.1E10) threeNumberCodeValue = 9.1E10;
    		double altCodeValue = nearestSparseValue(code);
    		if (altCodeValue > 9.76E11) altCodeValue = 9.76E11;
    		double eia96Value = nearestInDecade(code, 4);
    		if (eia96Value > 9.76E7) eia96Value = 9.76E7;
    		standardBS.setText(formatOhms(bsValue, "Ω"));
    		standard2.setText(formatOhms(e24Value, "Ω"));
    		standard3.setText(formatOhms(threeNumberCodeValue, "Ω"));
    		standard4.setText(formatOhms(altCodeValue, "Ω"));
    		standardEIA.setText(formatOhms(eia96Value, "Ω"));
    		// Splits the formatted text at its first space into number and unit, relying on
    		// formatOhms placing that space; for example "4.7 kΩ" becomes 4K7.
    		resultBS.setText(replaceOhmSuffix(standardBS.getText().toString().substring(0, 
    				standardBS.getText().toString().indexOf(" ")), 
    				standardBS.getText().toString().substring(standardBS.getText().toString().indexOf(" ") + 1)));
    		// The other four rows build their marking from the clamped number, not from the
    		// formatted text.
    		result2.setText(decadeMarking(e24Value));
    		result3.setText(bsMarking(threeNumberCodeValue));
    		result4.setText(eiaMarking(altCodeValue));
    		resultEIA.setText(eia96Marking(eia96Value));
    	}
    	
    }

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int after,
			int count) {

		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Empty text or a lone dot cannot be parsed, so the results are cleared without calling
		// calculate.
		if(("").equals(s.toString()) ||(".").equals(s.toString())) {
        	resetResults();
        } else {
        	calculate(edited);
        }
	}

	/**
	 * Scales code into the single decade of resistorValues, picks the nearer neighbour and scales
	 * back, with ties going to the larger entry. For example, 5300 becomes 5.3 with divider 1000;
	 * 5.6 is the first larger entry, 0.3 exceeds 0.2, so 5.1 is chosen and 5100 returned.
	 */
	private double nearestStandardValue(double code) {
		
		double answer = 0d;
		boolean less = false;
		int slider = 0;
		double divider = 1d;
		
		if (code < resistorValues[0]/10) {
			code = resistorValues[0]/10;
		}
		
		// Inputs from 0.1 up to 0.91 are multiplied by 10 instead, and slider=1 tells the last
		// step to divide back.
		if (code <= resistorValues[resistorValues.length - 1]/10 &&
				code >= resistorValues[0]/10) {
			code *= 10;
			slider = 1;
			divider = 10d;
		}
		else {
			// Stops once code is at most 9; for example 9.05 becomes 0.905, which the first-entry
			// case below rounds to 0.91, giving 9.1.
			while (code > 9) {
				code /= 10;
				divider *= 10;
			}
		}
		
		for (int i = 0; i < resistorValues.length; i++) {
			if (resistorValues[i] == code) {
				answer = resistorValues[i];
				break;
			}
			// Below the first entry, the lower neighbour is the last entry one decade down, 0.91.
			if (resistorValues[i] >= code && i == 0) {
				answer = resistorValues[i];
				less = (resistorValues[i] - code > code - 
						resistorValues[resistorValues.length - 1]/10) ? true : false;
				if (less) answer = resistorValues[resistorValues.length - 1]/10;
				break;
			}
			else if (resistorValues[i] > code) {
				answer = resistorValues[i];
				less = (resistorValues[i] - code > 
				code - resistorValues[i-1]) ? true : false;
				if (less) answer = resistorValues[i-1];
				break;
			}

		}
		
		if (slider == 1)
			answer /= divider;
		else
			answer *= divider;

		return answer;
	}
	
	/**
	 * Returns the input rounded to three decimals when the method 2, 3 or 4 search reproduces it
	 * exactly. Otherwise it returns whichever of those three candidates nearestNeighbour finds
	 * closest. Each candidate is rounded to two or three decimals so the equality tests tolerate
	 * floating error.
	 */
	private double nearestSparseValue(double code) {
		
		double answer = 0d;
		
		code = (double) Math.round(code * 1000) / 1000;
		
		answer = (double) Math.round(nearestInDecade(code, 2)*100)/100;
		if (answer != code) {
			answer = (double) Math.round(nearestInDecade(code, 3)*100)/100;
			if (answer != code) {
				answer = (double) Math.round(nearestInDecade(code, 4)*1000)/1000;
				if (answer != code) {
					return nearestNeighbour(new double[]{(double) Math.round(nearestInDecade(code, 2)*100)/100, 
							(double) Math.round(nearestInDecade(code, 3)*100)/100, 
							(double) Math.round(nearestInDecade(code, 4)*1000)/1000, code}, code);
				}
			}
		}

		return answer;
	}
	
	/**
	 * Same scheme over methods 0 to 5, trying the coarsest table first; an exact hit in any of
	 * them returns the input unchanged.
	 */
	private double nearestSeriesValue(double code) {
		
		double answer = 0d;
		
		code = (double) Math.round(code * 1000) / 1000;
		
		answer = (double) Math.round(nearestInDecade(code, 0)*100)/100;
		if (answer != code) {
			answer = (double) Math.round(nearestInDecade(code, 1)*100)/100;
			if (answer != code) {
				answer = (double) Math.round(nearestInDecade(code, 2)*100)/100;
				if (answer != code) {
					answer = (double) Math.round(nearestInDecade(code, 3)*100)/100;
					if (answer != code) {
						answer = (double) Math.round(nearestInDecade(code, 4)*1000)/1000;
						if (answer != code) {
							answer = (double) Math.round(nearestInDecade(code, 5)*1000)/1000;
							if (answer != code) {
								return nearestNeighbour(new double[]{(double) Math.round(nearestInDecade(code, 0)*100)/100, 
										(double) Math.round(nearestInDecade(code, 1)*100)/100, 
										(double) Math.round(nearestInDecade(code, 2)*100)/100, 	
										(double) Math.round(nearestInDecade(code, 3)*100)/100,
										(double) Math.round(nearestInDecade(code, 4)*1000)/1000,
										(double) Math.round(nearestInDecade(code, 5)*1000)/1000,
										code}, code);
							}
						}	
					}
					
				}
			}
		}

		return answer;
	}	
	
	/**
	 * numbers must contain code itself; after sorting, the entries either side of it are compared
	 * and the lower one wins ties. When code sorts first or last, both helpers return the same
	 * adjacent entry.
	 */
	private double nearestNeighbour(double[] numbers, double code) {
		double next = nextValue(numbers, code);
		double previous = previousValue(numbers, code);
		return next - code < code - previous ? next : previous;
	}
	
	/**
	 * Sorts numbers in place and returns the element after the first match of code, or the one
	 * before it if code is last; with no match the index stays 0 and arr[1] is returned.
	 */
	private double nextValue(double[] numbers, double code) {
		double[] arr = sortAscending(numbers);
		int find = 0;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == code) {
				find = i;
				break;
			}
		}
		find = (find == arr.length - 1) ? find - 1 : find + 1;

		return arr[find];
	}
	
	/**
	 * Picks a series array and an edge by calcMethod and divides code by 10 until it is at most
	 * edge. It then finds the nearer neighbour in the array and multiplies back, so with method 2,
	 * 4700 becomes 0.47 with multiplier 10000 before the search.
	 */
	private double nearestInDecade(double code, int calcMethod) {

		double nearest = 0;
		double multiplier = 1d;
		double[] values = {};
		double edge = 0d;
		
		switch(calcMethod) {
		case 0: {
			values = tables.e6Values;
			edge = 0.68;
			break;
		}
		case 1: {
			values = tables.e12Values;
			edge = 0.82;
			break;
		}
		case 2: {
			values = tables.e24Values;
			edge = 0.91;
			break;
		}
		case 3: {
			values = tables.e48Values;
			edge = 0.953;
			break;
		}
		case 4: {
			values = tables.e96Values;
			edge = 0.976;
			break;
		}
		case 5: {
			values = tables.e192Values;
			edge = 0.988;
			break;
		}
		}
		
		// Codes below the first entry return that entry unscaled, skipping the decade search.
		if (code < values[0]) return values[0];
		
		while (code > edge) {
			code /= 10;
			multiplier *= 10;
		}
		
		for (int i = 0; i < values.length; i++) {

			if (values[i] == code) {
				nearest = values[i];
				break;
			}
			else if (values[i] >= code && i == 0) {
				nearest = values[i];
				nearest = (nearest - code > code - 
						values[values.length - 1]/10) ? values[values.length - 1]/10 : values[i];
				break;
			}
			else if (values[i] > code) {
				nearest = values[i];
				nearest = (nearest - code > 
				code - values[i-1]) ? values[i-1] : values[i];
				break;
			}
		}
		return nearest *= multiplier;
	}
	
	/**
	 * Mirror of nextValue: returns the element before code, or arr[1] when code sorts first.
	 */
	private double previousValue(double[] numbers, double code) {
		double[] arr = sortAscending(numbers);
		int find = 0;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == code) {
				find = i;
				break;
			}
		}
		find = (find == 0) ? find + 1 : find - 1;
		return arr[find];
	}
	
	/**
	 * Builds a letter from valueCodes for the significant digits plus a digit for the power of
	 * ten, with 9 used for values under 1. For example, 5100 is divided three times to 5.1, index
	 * 22 gives T, so T3; 0.47 becomes 4.7 with slider 9, giving S9. When no entry matches, only
	 * the digit is returned.
	 */
	private String decadeMarking(double code) {
		
		int slider = 0;

		if (code <= resistorValues[0]/10) {
			code = resistorValues[0]/10;
		}
		
		if (code >= resistorValues[0]/10 && code < 1) {
			code *= 10;
			slider = 9;
		}
		else {
			while (code > 9.1) {
				code /= 10;
				slider++;
			}
		}

		String valueCode = "", multiplier = "";
		
		for (int i = 0; i < resistorValues.length; i++) {
			// Rounding to two decimals lets a value such as 4.7 still match after repeated
			// division.
			if (resistorValues[i] == (double) Math.round(code*100)/100) {
				valueCode = valueCodes[i];
				break;
			}
		}
		multiplier = Integer.toString(slider);
		
		return valueCode + multiplier;
		
	}
	
	/**
	 * Under 10, R stands for the decimal point: text 0.5 becomes R50, 0.47 becomes R47, 4.7
	 * becomes 4R7, and a whole number gets R0 appended. From 10 up, the first two characters are
	 * followed by the number of divisions by 10 needed to reach 91 or less, so 470 gives 471.
	 */
	private String bsMarking(double code) {
		
		String value = " ", multiplier = " ";
		
		if (code < 10) {
			value = formatter.format(code, 2);
			if (value.contains(".") == false) {
				value = value + "R0";
			}
			else if (value.contains("0.") == true && value.length() == 3) {
				value = value.replace("0.", "R");
				value = value + "0";
			}
			else if (value.contains("0.") == true && value.length() == 4) {
				value = value.replace("0.", "R");
			}
			else
				value = value.replace(".", "R");
		}
		else {
			value = formatter.format(code, 0);
			value = value.substring(0, 2);
			int magnitude = 0;
			while (code > 91) {
				code /= 10;
				magnitude++;
			}
			multiplier = formatter.format(magnitude, 0);
			value = value + multiplier;
		}
		
		return value;
		
	}
	
	/**
	 * Under 100, R replaces the decimal point: 4.7 becomes 4R70, 0.475 becomes R475 and 47.5
	 * becomes 47R5, while whole numbers gain R00 from 1 to 9 or R0 from 10 to 99. From 100 up, the
	 * first three characters are followed by the count of divisions until the value is 976 or
	 * less, so 475 gives 4750.
	 */
	private String eiaMarking(double code) {
		
		String value = "", multiplier = "";
		
		if (code < 100) {
			value = formatter.format(code, 5);
			
			if (value.contains(".") == false) {
				if (code >= 1 && code < 10)
					value = value + "R00";
				else if (code >= 10 && code < 100)
					value = value + "R0";
			}
			else if (value.contains(".") == true && value.length() == 3) {
				value = value.replace(".", "R");
				value = value + "0";
			}
			else if (value.contains("0.") == true && value.length() == 5) {
				value = value.replace("0.", "R");
			}
			else {
				value = value.replace(".", "R");
			}
			
		}
		else {
			value = formatter.format(code, 0);
			value = value.substring(0, 3);
			
			int magnitude = 0;
			while (code > 976) {
				code /= 10;
				magnitude++;
			}
			multiplier = formatter.format(magnitude, 0);
			value = value + multiplier;
		}

		return value;
	}
	
	/**
	 * Scales the value to a three-digit mantissa and keeps the power of ten in slider, with values
	 * at or below 0.1 treated as 0.1. It then looks for the index i from 1 to 96 whose rounded
	 * 100*10^((i-1)/96) equals that mantissa and returns it as two digits plus
	 * eiaMultiplierLetter(slider). For example, 100 matches i=1, giving 01A; with no match only
	 * the letter is returned.
	 */
	private String eia96Marking(double code) {
		
		int slider = 0;
		
		if (code <= 100E-3) {
			code = 1000 * 100E-3;
			slider = -3;
		}
		else if (code > 100E-3 && code < 1) {
			code *= 1000;
			slider = -3;
		}
		else if (code >= 1 && code < 10) {
			code *= 100;
			slider = -2;
		}
		else if (code >= 10 && code < 100) {
			code *= 10;
			slider = -1;
		}
		else {
			while (code > 976) {
				code /= 10;
				slider++;
			}
		}
		
		String value = "", multiplier = "";
		
		for (int i = 1; i < 97; i++) {
			// The left side is a rounded long and the right is the mantissa rounded to two
			// decimals, so only mantissas that round to a whole table entry match.
			if (Math.round(100.0 * Math.pow(10.0, (i-1.0)/96)) == 
					Math.round((double)(code * 100))/100.0) {
				value = String.valueOf(i);
				if (i < 10) {
					value = "0" + value;
				}
			}
		}
		
		multiplier = eiaMultiplierLetter(slider);
		
		return value + multiplier;
	}
        
    /**
     * Chooses G, M or k by threshold and divides to match, so 4700 becomes 4.7 kΩ; values under
     * 1000 keep the bare unit. calculate splits on the single space added before the unit.
     */
    private String formatOhms(double code, String unit) {
    	
    	if (code >= 1E9) {
    		code /= 1E9;
    		unit = "G" + unit;
    	}
    	else if (code >= 1E6) {
    		code /= 1E6;
    		unit = "M" + unit;
    	}
    	else if (code >= 1E3) {
    		code /= 1E3;
    		unit = "k" + unit;
    	}
    	
    	return formatter.format(code, 3) + " " + unit;
    }
    
    /**
     * The decimal point becomes R for Ω, K for kΩ or M for MΩ, so 47 gives 47R, 0.47 gives R47 and
     * 4.7 kΩ gives 4K7. Any other unit, such as GΩ, returns the number unchanged.
     */
    private String replaceOhmSuffix(String codeValue, String unit) {
    	if (unit.equals("Ω")) {
    		if(codeValue.contains(".") == false) {
    			codeValue = codeValue + "R";
    		}
    		else {
    			if (codeValue.startsWith("0.") == true)
    				codeValue = codeValue.replace("0.", "R");
    			else
    				codeValue = codeValue.replace(".", "R");
    		}
    	}
    	else if (unit.equals("kΩ")) {
    		if(codeValue.contains(".") == false) {
    			codeValue = codeValue + "K";
    		}
    		else {	
    			codeValue = codeValue.replace(".", "K");
    		}
    	}
    	else if (unit.equals("MΩ")) {
    		if(codeValue.contains(".") == false) {
    			codeValue = codeValue + "M";
    		}
    		else {	
    			codeValue = codeValue.replace(".", "M");
    		}
    	}
    	return codeValue;
    }
    
    /**
     * In-place selection sort: each pass swaps the smallest remaining element into position i. The
     * caller's array itself is reordered and returned.
     */
    public double[] sortAscending(double numbers[]) {
		for (int i = 0; i < numbers.length; i++) {
	    	 double swap = numbers[i];
	    	 int indx = i;
	       for (int j = i+1; j < numbers.length; j++)
	          if (numbers[j] < swap) {
	              swap = numbers[j];
	              indx = j;
	             }
	          
	          if (i != indx) {
	              double tempPart = numbers[i];
	              numbers[i] = numbers[indx];
	              numbers[indx] = tempPart;	        
	             }
	        }
		return numbers;
    }
	
    // multiplier letter of the EIA-96 code for the given power of ten
    private String eiaMultiplierLetter(int tag) {
        // Exponents outside -3 to 5 fall back to F, the same letter as 5.
        String result = "F";
        
        switch (tag) {
        case 0: result = "A"; break;
        case 1: result = "B"; break;
        case 2: result = "C"; break;
        case 3: result = "D"; break;
        case 4: result = "E"; break;
        case 5: result = "F"; break;
        case -1: result = "X"; break;
        case -2: result = "Y"; break;
        case -3: result = "Z"; break;
        }
        return result;
    }
}
