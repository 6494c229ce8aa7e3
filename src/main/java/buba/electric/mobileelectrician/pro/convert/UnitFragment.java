/*
 * Converts one entered number into a base value and seven prefixed forms, shown in eight result
 * views. updateResults parses unitInput, rescales it by the unitSpinner position, then labels each
 * result with the unit chosen in nameSpinner. Spinner listeners recompute only when the inherited
 * edited flag is true, while l() forces a recompute. l() may restore the input and both spinner
 * positions from savedPrefs, and n() saves them.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumberInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UnitFragment extends CalcKeypadFragment {

	/**
	 * Set in e() from has_three_panes; when true, UnitBackListener skips finishing.
	 */
	boolean threePanes = false;
	ElMyEdit unitInput = null;
	ElMySpinner unitSpinner = null;
	ElMySpinner nameSpinner = null;
	private
		SharedPreferences defaultPrefs;
	private SharedPreferences savedPrefs;
	/**
	 * Unit names copied from the unit_ed_si array and indexed by the nameSpinner position, so that
	 * array needs an entry for every nameSpinner row.
	 */
	List siUnits;
	/**
	 * Prefix strings from the unit_ed array; indexes 0-3 and 5-7 are used, index 4 never.
	 */
	List prefixes;

	// Results
	private TextView noneView;
	private TextView milliView;
	private TextView microView;
	private TextView nanoView;
	private TextView picoView;
	private TextView kiloView;
	private TextView megaView;
	private TextView gigaView;

	private NumberFormatter converter = new NumberFormatter();

	/**
	 * Empties all eight result views; used for bad or zero input and by UnitClearListener.
	 */
	final void clearResults() {
		noneView.setText("");
		milliView.setText("");
		microView.setText("");
		nanoView.setText("");
		picoView.setText("");
		kiloView.setText("");
		megaView.setText("");
		gigaView.setText("");
	}

	/**
	 * Does nothing when useKeypad is false, leaving the old results visible; spinner listeners
	 * pass edited here, and l() passes true.
	 */
	void updateResults(boolean useKeypad) {

		if (!useKeypad)
			return;

		double input = 0;

		try {
			input = Double.parseDouble(unitInput.getText().toString());
		} catch (Exception e) {
			clearResults();
			return;
		}

		// Zero input also clears every result view.
		if (input == 0) {
			clearResults();
			return;
		}

		int spSelectedA = unitSpinner.getSelectedItemPosition();
		int snSelectedA = nameSpinner.getSelectedItemPosition();

		// Rescales the input by the unitSpinner position; every result below derives from this
		// base value.
		double convertedInput = converter.toBaseUnit(input, spSelectedA);

		String buff = converter.format(convertedInput, 12);
		// A formatted string under 15 characters is shown; a longer one is replaced by Java's
		// default double text, which uses E notation for very large or small values, such as
		// 1.0E-12.
		if (buff.length() < 15) {
			noneView.setText(buff + " " + (String) siUnits.get(snSelectedA));
		} else {
			noneView.setText(converter.toBaseUnit(input, spSelectedA) + " "
					+ (String) siUnits.get(snSelectedA));
		}

		// Prefix index 0 feeds the pico view, 1 nano, 2 micro and 3 milli; prefixed rows put two
		// spaces before the prefix, the base row one.
		buff = converter.format(converter.toPrefixedUnit(convertedInput, 0), 12);
		if (buff.length() < 15) {
			picoView.setText(buff + "  " + (String) prefixes.get(0)
					+ (String) siUnits.get(snSelectedA));
		} else {
			picoView.setText(converter.toPrefixedUnit(convertedInput, 0) + "  "
					+ (String) prefixes.get(0)
					+ (String) siUnits.get(snSelectedA));
		}

		buff = converter.format(converter.toPrefixedUnit(convertedInput, 1), 12);
		if (buff.length() < 15) {
			nanoView.setText(buff + "  " + (String) prefixes.get(1)
					+ (String) siUnits.get(snSelectedA));
		} else {
			nanoView.setText(converter.toPrefixedUnit(convertedInput, 1) + "  "
					+ (String) prefixes.get(1)
					+ (String) siUnits.get(snSelectedA));
		}

		buff = converter.format(converter.toPrefixedUnit(convertedInput, 2), 12);
		if (buff.length() < 15) {
			microView.setText(buff + "  " + (String) prefixes.get(2)
					+ (String) siUnits.get(snSelectedA));
		} else {
			microView.setText(converter.toPrefixedUnit(convertedInput, 2) + "  "
					+ (String) prefixes.get(2)
					+ (String) siUnits.get(snSelectedA));
		}

		buff = converter.format(converter.toPrefixedUnit(convertedInput, 3), 12);
		if (buff.length() < 15) {
			milliView.setText(buff + "  " + (String) prefixes.get(3)
					+ (String) siUnits.get(snSelectedA));
		} else {
			milliView.setText(converter.toPrefixedUnit(convertedInput, 3) + "  "
					+ (String) prefixes.get(3)
					+ (String) siUnits.get(snSelectedA));
		}

		buff = converter.format(converter.toPrefixedUnit(convertedInput, 5), 12);
		// For kilo, mega and giga a formatted "0" also falls back to default double text, so a
		// value too small for the formatter shows in E notation instead of as zero.
		if ((buff.length() < 15) && !"0".equals(buff)) {
			kiloView.setText(buff + "  " + (String) prefixes.get(5)
					+ (String) siUnits.get(snSelectedA));
		} else {
			kiloView.setText(converter.toPrefixedUnit(convertedInput, 5) + "  "
					+ (String) prefixes.get(5)
					+ (String) siUnits.get(snSelectedA));
		}

		buff = converter.format(converter.toPrefixedUnit(convertedInput, 6), 12);
		if ((buff.length() < 15) && !"0".equals(buff)) {
			megaView.setText(buff + "  " + (String) prefixes.get(6)
					+ (String) siUnits.get(snSelectedA));
		} else {
			megaView.setText(converter.toPrefixedUnit(convertedInput, 6) + "  "
					+ (String) prefixes.get(6)
					+ (String) siUnits.get(snSelectedA));
		}

		buff = converter.format(converter.toPrefixedUnit(convertedInput, 7), 12);
		if ((buff.length() < 15) && !"0".equals(buff)) {
			gigaView.setText(buff + "  " + (String) prefixes.get(7)
					+ (String) siUnits.get(snSelectedA));
		} else {
			gigaView.setText(converter.toPrefixedUnit(convertedInput, 7) + "  "
					+ (String) prefixes.get(7)
					+ (String) siUnits.get(snSelectedA));
		}
	}

	/**
	 * Names the layout and opens both preference stores used by l() and n().
	 */
	@Override
	public void d(Bundle icicle) {
		super.d(icicle);
		layoutRes = R.layout.convert_unit;
		defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.unitsave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {

		super.e(savedInstanceState);

		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}

		// Copies each string array element by element into a raw list.
		siUnits = new ArrayList();
		for (int i = 0; i < d().getStringArray(R.array.unit_ed_si).length; i++) {
			siUnits.add(d().getStringArray(R.array.unit_ed_si)[i]);
		}

		prefixes = new ArrayList();
		for (int i = 0; i < d().getStringArray(R.array.unit_ed).length; i++) {
			prefixes.add(d().getStringArray(R.array.unit_ed)[i]);
		}

		Button buttonBack = (Button) k().findViewById(R.id.button_back);
		if (!threePanes)
			buttonBack.setVisibility(View.VISIBLE);
		buttonBack.setOnClickListener(new UnitBackListener(this));

		Button buttonClear = (Button) k().findViewById(R.id.button_clear);
		buttonClear.setOnClickListener(new UnitClearListener(this));

		noneView = (TextView) k().findViewById(R.id.resnone);
		milliView = (TextView) k().findViewById(R.id.resmilli);
		microView = (TextView) k().findViewById(R.id.resmicro);
		picoView = (TextView) k().findViewById(R.id.respico);
		megaView = (TextView) k().findViewById(R.id.resmega);
		gigaView = (TextView) k().findViewById(R.id.resgiga);
		kiloView = (TextView) k().findViewById(R.id.reskilo);
		nanoView = (TextView) k().findViewById(R.id.resnano);

		unitInput = (ElMyEdit) k().findViewById(R.id.editUnit);
		unitInput.setInputType(InputType.TYPE_NULL);
		unitInput.setOnTouchListener(focusTouchListener);
		unitInput.setOnFocusChangeListener(focusChangeListener);
		unitInput.setFilters(new InputFilter[] { new NumberInputFilter() });
		// The default 1 is set before TextWatcherUnit is attached, so the watcher does not fire
		// for this write.
		unitInput.setText("1");
		unitInput.addTextChangedListener(new TextWatcherUnit(this));

		unitSpinner = (ElMySpinner) k().findViewById(R.id.spinnerUnit);
		ArrayAdapter aAdapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.unit_ed_name));
		aAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		unitSpinner.setAdapter(aAdapter);
		// Row 4 is the starting unit; UnitClearListener and l() fall back to the same row.
		unitSpinner.setSelection(4);

		unitSpinner.setOnTouchListener(editTouchListener);
		// Both spinner listeners are attached after the initial selection and call updateResults
		// with edited.
		unitSpinner.setOnItemSelectedListener(new UnitSpinnerListener(this));

		nameSpinner = (ElMySpinner) k().findViewById(R.id.spinnerName);
		ArrayAdapter uAdapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.unit_name));
		uAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		nameSpinner.setAdapter(uAdapter);

		nameSpinner.setOnTouchListener(editTouchListener);
		nameSpinner.setOnItemSelectedListener(new UnitNameSpinnerListener(this));
	}

	@Override
	public void l() {
		super.l();
		// Restores the input and spinner rows only when checkbox_vsd_preference is on; the
		// defaults are "1", row 4 and row 0.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			unitInput.setText(savedPrefs.getString("tun", "1"));
			unitSpinner.setSelection(savedPrefs.getInt("spun", 4));
			nameSpinner.setSelection(savedPrefs.getInt("spnm", 0));
		}
		
		unitInput.requestFocus();
		// Passes true so results are recomputed regardless of edited.
		updateResults(true);
	}

	@Override
	public void n() {
		super.n();
		// Clearing edited here means spinner changes do not recompute while it stays false.
		edited = false;
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putString("tun", unitInput.getText().toString());
		ed.putInt("spun", unitSpinner.getSelectedItemPosition());
		ed.putInt("spnm", nameSpinner.getSelectedItemPosition());
		// Commits synchronously; the result is ignored.
		ed.commit();
	}
}
