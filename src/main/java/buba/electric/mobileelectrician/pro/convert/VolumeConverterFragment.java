/*
 * Converts a volume between cubic metres, cubic feet, cubic inches and litres. Each conversion
 * method parses one field and multiplies by a fixed factor given to a few significant figures. It
 * returns NumberFormatter text built with 7 as the precision argument, or empty text when the
 * field does not parse. The methods are package-visible for the four per-field watchers, which are
 * built with this fragment in onActivityCreated. Field texts go to a private store on every pause
 * and come back on resume only when checkbox_vsd_preference is true.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumberInputFilter;

public class VolumeConverterFragment extends CalcKeypadFragment {
	boolean hasThreePanes = false;
	
	private NumberFormatter formatter = new NumberFormatter(); 
	
	private SharedPreferences defaultPrefs;
	private SharedPreferences volumePrefs;
	
	ElMyEdit m3Edit = null;
	ElMyEdit ft3Edit = null;
	ElMyEdit inch3Edit = null;
	ElMyEdit literEdit = null;
	
	/**
	 * Uses 35.3 ft³ per m³, so 2 gives 70.6. Empty text or a lone point throws
	 * NumberFormatException inside parseDouble, and the empty text is returned instead.
	 */
	final CharSequence m3ToFt3() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(m3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 35.3;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 1000 litres per m³, so 0.25 m³ gives 250.
	 */
	final CharSequence m3ToLiters() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(m3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 1000;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 61024 in³ per m³, so 0.5 m³ gives 30512.
	 */
	final CharSequence m3ToCubicInches() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(m3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 61024;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 28.3 litres per ft³, so 2 ft³ gives 56.6.
	 */
	final CharSequence ft3ToLiters() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(ft3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 28.3;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 1728 in³ per ft³, which is 12³, so 2 ft³ gives 3456.
	 */
	final CharSequence ft3ToCubicInches() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(ft3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 1728;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 0.0283 m³ per ft³, so 10 ft³ gives 0.283.
	 */
	final CharSequence ft3ToCubicMeters() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(ft3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.0283;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 0.0164 litres per in³, so 100 in³ gives 1.64.
	 */
	final CharSequence inch3ToLiters() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(inch3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.0164;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 0.000579 ft³ per in³, close to 1/1728, so 1728 in³ gives 1.000512 rather than exactly
	 * 1.
	 */
	final CharSequence inch3ToCubicFeet() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(inch3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.000579;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 0.0000164 m³ per in³, so 1000 in³ gives 0.0164.
	 */
	final CharSequence inch3ToCubicMeters() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(inch3Edit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.0000164;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 0.001 m³ per litre, so 250 litres give 0.25.
	 */
	final CharSequence literToCubicMeters() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(literEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.001;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 61.0 in³ per litre, so 2 litres give 122.
	 */
	final CharSequence literToCubicInches() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(literEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 61.0;
		
		text = formatter.format(value, 7);
		
		return text;
	}
	
	/**
	 * Uses 0.0353 ft³ per litre, so 10 litres give 0.353.
	 */
	final CharSequence literToCubicFeet() {
		CharSequence text = "";
		double value = 0;
		try {
			value = Double.parseDouble(literEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.0353;
		
		text = formatter.format(value, 7);
		
		return text;
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Picks the layout through the inherited layoutRes field before the view is built.
		layoutRes = R.layout.convert_volume;
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		volumePrefs = getActivity().getSharedPreferences(
				getString(R.string.volsave_name), Context.MODE_PRIVATE);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The has_three_panes resource decides whether the back button is made visible and whether
		// it closes the activity.
		if (getResources().getBoolean(R.bool.has_three_panes)) {
			hasThreePanes = true;
		}
		
		Button b = (Button) getView().findViewById(R.id.button_back);
		if (!hasThreePanes) {
			b.setVisibility(View.VISIBLE);
		}
		b.setOnClickListener(new VolumeBackClickListener(this));
		
		b = (Button) getView().findViewById(R.id.button_clear);
		b.setOnClickListener(new VolumeClearClickListener(this));
		
		m3Edit = (ElMyEdit) getView().findViewById(R.id.et_convert_m3);
		// TYPE_NULL keeps the system keyboard off; entry goes through the inherited touch and
		// focus listeners.
		m3Edit.setInputType(InputType.TYPE_NULL);
		m3Edit.setOnTouchListener(focusTouchListener);
		m3Edit.setOnFocusChangeListener(focusChangeListener);
		
		ft3Edit = (ElMyEdit) getView().findViewById(R.id.et_convert_ft);
		ft3Edit.setInputType(InputType.TYPE_NULL);
		ft3Edit.setOnTouchListener(focusTouchListener);
		ft3Edit.setOnFocusChangeListener(focusChangeListener);
		
		inch3Edit = (ElMyEdit) getView().findViewById(R.id.et_convert_in);
		inch3Edit.setInputType(InputType.TYPE_NULL);
		inch3Edit.setOnTouchListener(focusTouchListener);
		inch3Edit.setOnFocusChangeListener(focusChangeListener);
		
		literEdit = (ElMyEdit) getView().findViewById(R.id.et_convert_liter);
		literEdit.setInputType(InputType.TYPE_NULL);
		literEdit.setOnTouchListener(focusTouchListener);
		literEdit.setOnFocusChangeListener(focusChangeListener);
		
		m3Edit.setFilters(new InputFilter[] {new NumberInputFilter()});
		ft3Edit.setFilters(new InputFilter[] {new NumberInputFilter()});
		inch3Edit.setFilters(new InputFilter[] {new NumberInputFilter()});
		literEdit.setFilters(new InputFilter[] {new NumberInputFilter()});
		
		// Each watcher is given this fragment, so it can read the fields and call the conversion
		// methods above.
		m3Edit.addTextChangedListener(new M3InputWatcher(this));
		
		ft3Edit.addTextChangedListener(new Ft3InputWatcher(this));
		
		inch3Edit.addTextChangedListener(new Inch3InputWatcher(this));
		
		literEdit.addTextChangedListener(new LiterInputWatcher(this));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// The keys m, ft, in and l must match the ones onPause writes.
			m3Edit.setText(volumePrefs.getString("m", ""));
			ft3Edit.setText(volumePrefs.getString("ft", ""));
			inch3Edit.setText(volumePrefs.getString("in", ""));
			literEdit.setText(volumePrefs.getString("l", ""));
		}
		
		m3Edit.requestFocus();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		SharedPreferences.Editor ed = volumePrefs.edit();
		// Values are saved on every pause, and the preference check happens only on restore.
		ed.putString("m", m3Edit.getText().toString());
		ed.putString("ft", ft3Edit.getText().toString());
		ed.putString("in", inch3Edit.getText().toString());
		ed.putString("l", literEdit.getText().toString());
		// commit writes synchronously before onPause returns.
		ed.commit();
	}

}
