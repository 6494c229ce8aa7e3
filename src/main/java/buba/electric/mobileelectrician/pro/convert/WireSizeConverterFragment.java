/*
 * Converts a wire size between cross-section in mm², diameter in mm, kcmil and diameter in inches.
 * Every method parses one field and routes through mm² or mm. kcmil relates to mm² by 0.506707479,
 * and inches to mm by 25.4 or 0.0393700787402. Section and diameter are linked only through
 * NumberFormatter's diameterFromSection and sectionFromDiameter. Results use 5 as the precision
 * argument, unparseable input yields empty text, and field texts are saved on pause and restored
 * on resume when checkbox_vsd_preference is true.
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

public class WireSizeConverterFragment extends CalcKeypadFragment {
	boolean hasThreePanes = false;
	
	private NumberFormatter formatter = new NumberFormatter(); 
	
	private SharedPreferences defaultPrefs;
	private SharedPreferences wirePrefs;
	
	ElMyEdit sectionEdit = null;
	ElMyEdit diameterEdit = null;
	ElMyEdit kcmilEdit = null;
	ElMyEdit inchesEdit = null;
	
	/**
	 * Section in mm² to diameter in mm, with the whole mapping done by
	 * NumberFormatter.diameterFromSection.
	 */
	final String sectionToDiameter() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(sectionEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = formatter.diameterFromSection(value);
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Divides mm² by the mm² in one kcmil, so 10 mm² gives about 19.735 kcmil.
	 */
	final String sectionToKcmil() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(sectionEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		// 1 kcmil = 0.506707479 mm²
		value = value / 0.506707479;
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Goes through the mm diameter first, then to inches at 0.0393700787402 in per mm, which is 1
	 * / 25.4.
	 */
	final String sectionToInches() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(sectionEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = formatter.diameterFromSection(value);
		
		value = value * 0.0393700787402;
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Diameter in mm to mm², with the mapping done by NumberFormatter.sectionFromDiameter.
	 */
	final String diameterToSection() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(diameterEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = formatter.sectionFromDiameter(value);
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Turns the mm diameter into mm² through the formatter, then divides by 0.506707479 to get
	 * kcmil.
	 */
	final String diameterToKcmil() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(diameterEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = formatter.sectionFromDiameter(value);
		
		value = value / 0.506707479;
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * A plain unit change with no area involved, so 2 mm gives about 0.07874 in.
	 */
	final String diameterToInches() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(diameterEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.0393700787402;
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Multiplies kcmil by 0.506707479, so 250 kcmil gives about 126.677 mm².
	 */
	final String kcmilToSection() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(kcmilEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.506707479;
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Converts kcmil to mm² first, since diameterFromSection works on a section.
	 */
	final String kcmilToDiameter() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(kcmilEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.506707479;
		
		value = formatter.diameterFromSection(value);
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Takes three steps: kcmil to mm², mm² to mm diameter, then mm to inches.
	 */
	final String kcmilToInches() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(kcmilEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 0.506707479;
		
		value = formatter.diameterFromSection(value);
		
		value = value * 0.0393700787402;
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Converts inches to mm at 25.4 first, since sectionFromDiameter works on a diameter in mm.
	 */
	final String inchesToSection() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(inchesEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 25.4;
		
		value = formatter.sectionFromDiameter(value);
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	
	/**
	 * Only the length unit changes, so 0.1 in gives 2.54 mm.
	 */
	final String inchesToDiameter() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(inchesEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 25.4;
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	/**
	 * Converts inches to mm, then mm to mm² through the formatter, then mm² to kcmil.
	 */
	final String inchesToKcmil() {
		String text = "";
		double value = 0;
		try {
			value = Double.parseDouble(inchesEdit.getText().toString());
		} catch (Exception e) {
			return text;
		}
		
		value = value * 25.4;
		
		value = formatter.sectionFromDiameter(value);
		
		value = value / 0.506707479;
		
		text = formatter.format(value, 5);
		
		return text;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Picks the layout through the inherited layoutRes field before the view is built.
		layoutRes = R.layout.convert_wire_size;
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// A private store for this converter's values, separate from the default preferences that
		// hold the restore switch.
		wirePrefs = getActivity().getSharedPreferences(
				getString(R.string.mmdmsave_name), Context.MODE_PRIVATE);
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
		b.setOnClickListener(new WireSizeBackClickListener(this));
		
		b = (Button) getView().findViewById(R.id.button_clear);
		b.setOnClickListener(new WireSizeClearClickListener(this));
		
		sectionEdit = (ElMyEdit) getView().findViewById(R.id.et_converter_section);
		// TYPE_NULL keeps the system keyboard off; entry goes through the inherited touch and
		// focus listeners.
		sectionEdit.setInputType(InputType.TYPE_NULL);
		sectionEdit.setOnTouchListener(focusTouchListener);
		sectionEdit.setOnFocusChangeListener(focusChangeListener);
		
		diameterEdit = (ElMyEdit) getView().findViewById(R.id.et_converter_diameter);
		diameterEdit.setInputType(InputType.TYPE_NULL);
		diameterEdit.setOnTouchListener(focusTouchListener);
		diameterEdit.setOnFocusChangeListener(focusChangeListener);
		
		// Each watcher is given this fragment, so it can reach the fields and the package-visible
		// conversion methods.
		sectionEdit.addTextChangedListener(new SectionInputWatcher(this)); 
		
		diameterEdit.addTextChangedListener(new DiameterInputWatcher(this));
		
		kcmilEdit = (ElMyEdit) getView().findViewById(R.id.et_converter_kcmil);
		kcmilEdit.setInputType(InputType.TYPE_NULL);
		kcmilEdit.setOnTouchListener(focusTouchListener);
		kcmilEdit.setOnFocusChangeListener(focusChangeListener);
		
		kcmilEdit.addTextChangedListener(new KcmilInputWatcher(this));
		
		inchesEdit = (ElMyEdit) getView().findViewById(R.id.et_converter_inches);
		inchesEdit.setInputType(InputType.TYPE_NULL);
		inchesEdit.setOnTouchListener(focusTouchListener);
		inchesEdit.setOnFocusChangeListener(focusChangeListener);
		
		inchesEdit.addTextChangedListener(new InchesInputWatcher(this));
		
		// Every wire-size field shares NumericInputFilter.
		sectionEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		diameterEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		kcmilEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		inchesEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// The keys s, d, i and k must match the ones onPause writes.
			sectionEdit.setText(wirePrefs.getString("s", ""));
			diameterEdit.setText(wirePrefs.getString("d", ""));
			inchesEdit.setText(wirePrefs.getString("i", ""));
			kcmilEdit.setText(wirePrefs.getString("k", ""));
		}
		
		sectionEdit.requestFocus();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Values are saved on every pause, and commit writes them synchronously before onPause
		// returns.
		SharedPreferences.Editor ed = wirePrefs.edit();
		ed.putString("s", sectionEdit.getText().toString());
		ed.putString("d", diameterEdit.getText().toString());
		ed.putString("i", inchesEdit.getText().toString());
		ed.putString("k", kcmilEdit.getText().toString());
		ed.commit();
	}
}
