/*
 * Converts between the sine and cosine of an angle and shows the tangent in three ElMyEdit fields.
 * Their touch and focus handling comes from CalcKeypadFragment. Typed cosines go through
 * CosInputWatcher, which calls cosToSinAndTan. The sine field has its own LimitTextWatcher, and
 * sinToCosAndTan fills the cosine and tangent from the sine. The listener classes in this package
 * read and write the package-visible fields here directly. Field texts are saved to private
 * preferences on every pause and restored on resume only when checkbox_vsd_preference is true.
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
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

public class SinCosConverterFragment extends CalcKeypadFragment {
	/**
	 * Set from the has_three_panes resource in onActivityCreated and read by
	 * SinCosBackClickListener.
	 */
	boolean hasThreePanes = false;
	
	private NumberFormatter formatter = new NumberFormatter(); 
	
	private SharedPreferences defaultPrefs;
	private SharedPreferences sinCosPrefs;
	
	ElMyEdit cosEdit = null;
	ElMyEdit sinEdit = null;
	ElMyEdit tangEdit = null;
	
	/**
	 * Last cosine text seen before a change, written by CosInputWatcher and put back when a value
	 * above 1 is rejected.
	 */
	String previousCos = "";
	String previousSin = "";
	
	/**
	 * Reads the sine field, and unparseable text blanks cosine and tangent. The local named cos
	 * holds the sine and sin holds the derived cosine; for example 0.6 gives cosine 0.8 and
	 * tangent 0.6 / 0.8 = 0.75.
	 */
	void sinToCosAndTan() {
		double cos = 0;
		try {
			cos = Double.parseDouble(sinEdit.getText().toString());
		} catch (Exception e) {
			cosEdit.setText("");
			tangEdit.setText("");
			return;
		}
				
		double sin = Math.sqrt(1 - Math.pow(cos, 2));
		cosEdit.setText(formatter.format(sin, 5));
		// A sine of 1 gives cosine 0, where the tangent is undefined, so it is left blank rather
		// than divided by zero.
		if (sin == 0) {
			tangEdit.setText("");
		} else {
			tangEdit.setText(formatter.format(cos / sin, 5));
		}
	}
	
	/**
	 * Reads the cosine field and fills sine = sqrt(1 - c²) and tangent = sine / cosine, each
	 * passed to NumberFormatter with 5. For example 0.6 gives 0.8 and about 1.3333, and
	 * unparseable text blanks both.
	 */
	void cosToSinAndTan() {
		double cos = 0;
		try {
			cos = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception e) {
			sinEdit.setText("");
			tangEdit.setText("");
			return;
		}
				
		double sin = Math.sqrt(1 - Math.pow(cos, 2));
		sinEdit.setText(formatter.format(sin, 5));
		// Cosine 0 would divide by zero, so the tangent stays blank.
		if (cos == 0) {
			tangEdit.setText("");
		} else {
			tangEdit.setText(formatter.format(sin / cos, 5));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Picks the layout through the inherited layoutRes field; onCreate runs before the view is
		// built.
		layoutRes = R.layout.convert_sin_cos;
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// A separate private store holds this converter's values, while defaultPrefs supplies only
		// the switch that enables restoring them.
		sinCosPrefs = getActivity().getSharedPreferences(
				getString(R.string.sinsave_name), Context.MODE_PRIVATE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (getResources().getBoolean(R.bool.has_three_panes)) {
			hasThreePanes = true;
		}
		
		Button b = (Button) getView().findViewById(R.id.button_back);
		if (!hasThreePanes) {
			b.setVisibility(View.VISIBLE);
		}
		b.setOnClickListener(new SinCosBackClickListener(this));
		
		b = (Button) getView().findViewById(R.id.button_clear);
		b.setOnClickListener(new SinCosClearClickListener(this));
		
		cosEdit = (ElMyEdit) getView().findViewById(R.id.et_convert_cos);
		// TYPE_NULL keeps the system keyboard from editing the field, and input comes through the
		// inherited touch and focus listeners.
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		
		sinEdit = (ElMyEdit) getView().findViewById(R.id.et_convert_sin);
		sinEdit.setInputType(InputType.TYPE_NULL);
		sinEdit.setOnTouchListener(focusTouchListener);
		sinEdit.setOnFocusChangeListener(focusChangeListener);
		
		tangEdit = (ElMyEdit) getView().findViewById(R.id.et_convert_tang);
		tangEdit.setInputType(InputType.TYPE_NULL);
		tangEdit.setOnTouchListener(focusTouchListener);
		tangEdit.setOnFocusChangeListener(focusChangeListener);
		
		// the tangent is computed only, never typed in
		tangEdit.setEnabled(false);
		tangEdit.setFocusable(false);
		tangEdit.setFocusableInTouchMode(false);
		
		// Only cosine and sine get watchers; the tangent is written solely by the two conversion
		// methods.
		cosEdit.addTextChangedListener(new CosInputWatcher(this));
		
		sinEdit.addTextChangedListener(new LimitTextWatcher(this));
		
		// Both typed fields share NumericInputFilter, and the tangent has none because it cannot
		// be edited.
		cosEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		sinEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Restored text replaces the fields only when this setting is on; otherwise they keep what
		// they held.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			cosEdit.setText(sinCosPrefs.getString("cos", ""));
			sinEdit.setText(sinCosPrefs.getString("sin", ""));
			tangEdit.setText(sinCosPrefs.getString("tg", ""));
		}
		
		cosEdit.requestFocus();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		SharedPreferences.Editor ed = sinCosPrefs.edit();
		// Clearing edited makes CosInputWatcher skip recomputing until the flag is set again, so
		// cosine text restored on resume is shown as saved.
		edited = false;
		ed.putString("cos", cosEdit.getText().toString());
		ed.putString("sin", sinEdit.getText().toString());
		ed.putString("tg", tangEdit.getText().toString());
		// commit writes synchronously, so the values are stored before onPause returns.
		ed.commit();
	}
}
