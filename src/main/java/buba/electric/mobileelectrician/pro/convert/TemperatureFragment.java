/*
 * Holds four linked temperature fields and the twelve conversions between them. e() wires each
 * field with a number filter and a watcher, and the watcher for the focused field calls three
 * conversion methods here, writes the results into the other fields, then calls
 * resetBelowAbsoluteZero. Each conversion parses its source field afresh and returns an empty
 * string when parsing fails, so clearing one field blanks the others. l() may restore the four
 * texts and n() saves them.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumberInputFilter;

public class TemperatureFragment extends KeypadFragment {
    
    /**
     * Set from the has_three_panes resource in e(); when true, TemperatureBackListener skips
     * finishing.
     */
    boolean threePanes = false;
    private
    SharedPreferences defaultPrefs;
    /**
     * Holds the last texts under keys c, f, k and r.
     */
    private SharedPreferences savedPrefs;

    /**
     * Package-visible so the watcher and listener classes can read and write them; null until e()
     * runs.
     */
    ElMyEdit celsiusField = null;
    ElMyEdit fahrenheitField = null;
    ElMyEdit kelvinField = null;
    ElMyEdit reaumurField = null;
    
    private NumberFormatter converter = new NumberFormatter();
    
    // A negative Kelvin value resets every field to absolute zero
    final void resetBelowAbsoluteZero() {
    	// Unparsable Kelvin text, such as an empty field, leaves everything as is.
    	try {
    		if (!(Double.parseDouble(kelvinField.getText().toString()) < 0)) {
    			return;
    		}
    	} catch(Exception e){
    		return;
    	}
    	// Each setText below fires its field's watcher, but only the focused field's watcher
    	// converts; that nested call runs this method again and returns unless Kelvin is still
    	// negative.
    	showToast(R.string.tform_error);
    	fahrenheitField.setText("-459.67");
    	reaumurField.setText("-218.52");
    	kelvinField.setText("0");
    	celsiusField.setText("-273.15");
    }
    
	/**
	 * Example: 100 gives 100 * 9 / 5 + 32 = 212. Any parse failure, empty text included, returns
	 * an empty string.
	 */
	final String celsiusToFahrenheit() {
		double cInput;
		try {
			cInput = Double.parseDouble(celsiusField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double fResult = (cInput * 9 / 5) + 32;
		return converter.format(fResult, 2);
    }
	
	final String celsiusToKelvin() {
		double cInput;
		try {
			cInput = Double.parseDouble(celsiusField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double kResult = cInput + 273.15;
		return converter.format(kResult, 2);
    }
	
	final String celsiusToReaumur() {
		double cInput;
		try {
			cInput = Double.parseDouble(celsiusField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double rResult = cInput * 0.8;
		return converter.format(rResult, 2);
    }
	
	/**
	 * Example: 212 gives (212 - 32) * 5 / 9 = 100.
	 */
	final String fahrenheitToCelsius() {
		double fInput;
		try {
			fInput = Double.parseDouble(fahrenheitField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double cResult = (fInput - 32) * 5 / 9;
		return converter.format(cResult, 2);
    }
	
	/**
	 * Returns a Kelvin value, (F + 459.67) / 1.8, so 32 gives 273.15; FahrenheitWatcher writes it
	 * into kelvinField.
	 */
	final String fahrenheitToRankine() {
		double fInput;
		try {
			fInput = Double.parseDouble(fahrenheitField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double raResult = (fInput + 459.67) / 1.8;
		return converter.format(raResult, 2);
    }
	
	final String fahrenheitToReaumur() {
		double fInput;
		try {
			fInput = Double.parseDouble(fahrenheitField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double rResult = (fInput - 32) * 4 / 9;
		return converter.format(rResult, 2);
    }
	
	final String kelvinToCelsius() {
		double kInput;
		try {
			kInput = Double.parseDouble(kelvinField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double cResult = kInput - 273.15;
		return converter.format(cResult, 2);
    }
	
	/**
	 * Example: 373.15 gives 373.15 * 1.8 - 459.67 = 212.
	 */
	final String kelvinToFahrenheit() {
		double kInput;
		try {
			kInput = Double.parseDouble(kelvinField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double fResult = (kInput * 1.8) - 459.67;
		return converter.format(fResult, 2);
    }
	
	/**
	 * Goes through Celsius: 373.15 gives (373.15 - 273.15) * 8 / 10 = 80.
	 */
	final String kelvinToReaumur() {
		double kInput;
		try {
			kInput = Double.parseDouble(kelvinField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double rResult = (kInput - 273.15) * 8 / 10;
		return converter.format(rResult,2);
    }

	final String reaumurToCelsius() {
		double rInput;
		try {
			rInput = Double.parseDouble(reaumurField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double cResult = rInput * 10 / 8;
		return converter.format(cResult, 2);
    }
	
	/**
	 * Example: 80 gives 80 * 9 / 4 + 32 = 212.
	 */
	final String reaumurToFahrenheit() {
		double rInput;
		try {
			rInput = Double.parseDouble(reaumurField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double fResult = (rInput * 9 / 4) + 32;
		return converter.format(fResult, 2);
    }
	
	/**
	 * Example: 80 gives 80 * 10 / 8 + 273.15 = 373.15.
	 */
	final String reaumurToKelvin() {
		double rInput;
		try {
			rInput = Double.parseDouble(reaumurField.getText().toString());
		} catch(Exception e) {
			return "";
		}
		double kResult = (rInput * 10 / 8) + 273.15;
		return converter.format(kResult, 2);
    }
    
	/**
	 * Inflates toast_layout with toast_layout_root as parent, puts the string resource into its
	 * text view and shows it briefly, centred vertically.
	 */
	private void showToast(int resid){
		LayoutInflater inflater  = c().getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)c().findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(resid);
		Toast toast = new Toast(c().getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Names the screen and keypad layouts in inherited fields and opens both preference stores,
	 * which l() and n() use.
	 */
	@Override
	public void d(Bundle icicle) {
		super.d(icicle);
		layoutRes = R.layout.convert_temp;
		keyLayoutRes = R.layout.convert_key;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.convtsave_name), Context.MODE_PRIVATE);
	}
	
	@Override
	public void e(Bundle savedInstanceState) {
		
		super.e(savedInstanceState);
		
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}

		Button buttonBack = (Button)k().findViewById(R.id.button_back);
		// Visibility is only forced on outside the three-pane case; otherwise the layout's setting
		// stays.
		if (!threePanes)
			buttonBack.setVisibility(View.VISIBLE);
        buttonBack.setOnClickListener(new TemperatureBackListener(this));
        
        Button buttonClear = (Button)k().findViewById(R.id.button_clear);
        buttonClear.setOnClickListener(new TemperatureClearListener(this));

        celsiusField = (ElMyEdit) k().findViewById(R.id.et_convert_c);
        // TYPE_NULL gives the field no input type, so the standard soft keyboard does not edit it;
        // the same setup repeats for each field.
        celsiusField.setInputType(InputType.TYPE_NULL);
        celsiusField.setOnTouchListener(rootTouchListener);
        celsiusField.setOnFocusChangeListener(focusListener);
        	
		fahrenheitField = (ElMyEdit) k().findViewById(R.id.et_convert_f);
        fahrenheitField.setInputType(InputType.TYPE_NULL);
        fahrenheitField.setOnTouchListener(rootTouchListener);
        fahrenheitField.setOnFocusChangeListener(focusListener);
        
        kelvinField = (ElMyEdit) k().findViewById(R.id.et_convert_k);
        kelvinField.setInputType(InputType.TYPE_NULL);
        kelvinField.setOnTouchListener(rootTouchListener);
        kelvinField.setOnFocusChangeListener(focusListener);
        
        reaumurField = (ElMyEdit) k().findViewById(R.id.et_convert_r);
        reaumurField.setInputType(InputType.TYPE_NULL);
        reaumurField.setOnTouchListener(rootTouchListener);
        reaumurField.setOnFocusChangeListener(focusListener);

        celsiusField.setFilters(new InputFilter[]{new NumberInputFilter()});
        fahrenheitField.setFilters(new InputFilter[]{new NumberInputFilter()});
        kelvinField.setFilters(new InputFilter[]{new NumberInputFilter()});
        reaumurField.setFilters(new InputFilter[]{new NumberInputFilter()});
        
        // Attached last, once all four fields are assigned, since any watcher reads every field
        // when it fires.
        celsiusField.addTextChangedListener(new CelsiusWatcher(this));
		fahrenheitField.addTextChangedListener(new FahrenheitWatcher(this));
        kelvinField.addTextChangedListener(new KelvinWatcher(this));
        reaumurField.addTextChangedListener(new ReaumurWatcher(this));
        
	}
	
	@Override
	public void l() {
		super.l();
		// Restores saved texts only when the checkbox_vsd_preference setting is on; missing keys
		// give empty text.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			celsiusField.setText(savedPrefs.getString("c", ""));
			fahrenheitField.setText(savedPrefs.getString("f", ""));
			kelvinField.setText(savedPrefs.getString("k", ""));
			reaumurField.setText(savedPrefs.getString("r", ""));
		}
        // Focus is requested after the restore, and watchers convert only for the focused field.
        celsiusField.requestFocus();
	}
	
	@Override
	public void n()
	{
		super.n();
		// Saves all four texts every time, whether or not restoring is enabled.
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putString("c", celsiusField.getText().toString());
		ed.putString("f", fahrenheitField.getText().toString());
		ed.putString("k", kelvinField.getText().toString());
		ed.putString("r", reaumurField.getText().toString());
		// commit writes synchronously; its result is ignored.
		ed.commit();
	}
}
