/*
 * Pressure converter screen with four linked fields for Pa, bar, psi and psf. e() looks up the
 * views, keeps the soft keyboard off each field, and attaches a number filter and a text watcher
 * per field. l() can restore the last entered values and n() stores them, both under the keys pa,
 * bar, psi and psf in a private preferences file. Each of the twelve xToY methods parses one
 * source field, multiplies by a fixed factor and returns the result formatted with precision
 * argument 5, or "" when the text does not parse.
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

public class PressureConverter extends CalcKeypadFragment {
	/**
	 * Set in e() from the has_three_panes resource; PressureBackListener reads it to decide
	 * whether back closes the screen.
	 */
	boolean threePaneMode = false;
	/**
	 * The four fields are package-visible so the listeners in this package can reach them; they
	 * stay null until e() assigns them, so l() and n() rely on e() having run first.
	 */
	ElMyEdit paEdit = null;
	ElMyEdit barEdit = null;
	ElMyEdit psiEdit = null;
	ElMyEdit psfEdit = null;
	private NumberFormatter formatter = new NumberFormatter();
	/**
	 * Private file holding the last entered values, one string per unit key.
	 */
	private SharedPreferences savedPrefs;
	/**
	 * App-wide settings; only the checkbox_vsd_preference flag is read from them here.
	 */
	private SharedPreferences defaultPrefs;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.convert_pressure;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.presssave_name),Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePaneMode = true;
		}
		Button backButton = (Button) k().findViewById(R.id.button_back);
		// The button is made visible only outside three-pane mode, but its listener is attached in
		// both cases and checks the mode itself.
		if (!threePaneMode) {
			backButton.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(new PressureBackListener(this));
		Button clearButton = (Button) k().findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new PressureClearListener(this));

		paEdit = (ElMyEdit) k().findViewById(R.id.et_convert_pa);
		// TYPE_NULL keeps the system soft keyboard from opening for this field.
		paEdit.setInputType(InputType.TYPE_NULL);
		paEdit.setOnTouchListener(focusTouchListener);
		paEdit.setOnFocusChangeListener(focusChangeListener);
		barEdit = (ElMyEdit) k().findViewById(R.id.et_convert_bar);
		barEdit.setInputType(InputType.TYPE_NULL);
		barEdit.setOnTouchListener(focusTouchListener);
		barEdit.setOnFocusChangeListener(focusChangeListener);
		psiEdit = (ElMyEdit) k().findViewById(R.id.et_convert_psi);
		psiEdit.setInputType(InputType.TYPE_NULL);
		psiEdit.setOnTouchListener(focusTouchListener);
		psiEdit.setOnFocusChangeListener(focusChangeListener);
		psfEdit = (ElMyEdit) k().findViewById(R.id.et_convert_psf);
		psfEdit.setInputType(InputType.TYPE_NULL);
		psfEdit.setOnTouchListener(focusTouchListener);
		psfEdit.setOnFocusChangeListener(focusChangeListener);
		paEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
		barEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
		psiEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
		psfEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
		paEdit.addTextChangedListener(new PaTextWatcher(this));
		barEdit.addTextChangedListener(new BarTextWatcher(this));
		psiEdit.addTextChangedListener(new PsiTextWatcher(this));
		psfEdit.addTextChangedListener(new PsfTextWatcher(this));
	}

	@Override
	public void l() {
		super.l();
		// Restoring is opt-in: the flag defaults to false, and then the fields are not filled from
		// the saved file.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// A key that was never saved yields "", so on a first run the fields come up empty.
			paEdit.setText(savedPrefs.getString("pa", ""));
			barEdit.setText(savedPrefs.getString("bar", ""));
			psiEdit.setText(savedPrefs.getString("psi", ""));
			psfEdit.setText(savedPrefs.getString("psf", ""));
		}
		// The Pa field receives focus on every call, whether or not values were restored.
		paEdit.requestFocus();
	}

	@Override
	public void n() {
		super.n();

		// Save the entered values to the preferences.
		SharedPreferences.Editor editor = savedPrefs.edit();
		// Values are saved even when restoring is off, so turning the setting on later brings back
		// the latest entries.
		editor.putString("pa", paEdit.getText().toString());
		editor.putString("bar", barEdit.getText().toString());
		editor.putString("psi", psiEdit.getText().toString());
		editor.putString("psf", psfEdit.getText().toString());
		// commit() writes the preferences synchronously before returning.
		editor.commit();
	}

	/**
	 * Converts the Pa field to bar (1 Pa = 0.00001 bar, so 250000 Pa gives
	 * 2.5). It returns "" when the field does not parse, including an empty field.
	 */
	final String paToBar() {
		double workValue = 0.00d;

		try {
			workValue = Double.parseDouble(paEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		workValue = workValue * 0.00001;
		return formatter.format(workValue, 5);
	}

	/**
	 * Pa to psi using 0.000145 psi per Pa, so 10000 Pa gives 1.45.
	 */
	final String paToPsi() {
		double paValue = 0.00d;

		try {
			paValue = Double.parseDouble(paEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		// The factors are rounded, so converting back does not land exactly: 6895 Pa times
		// 0.000145 gives 0.999775 psi, not 1.
		paValue = paValue * 0.000145;
		return formatter.format(paValue, 5);
	}

	/**
	 * Pa to psf using 0.02089 psf per Pa; 1000 Pa gives 20.89.
	 */
	final String paToPsf() {
		double paValue = 0.00d;

		try {
			paValue = Double.parseDouble(paEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		paValue = paValue * 0.02089;
		return formatter.format(paValue, 5);
	}

	/**
	 * Bar to psf using 2089 psf per bar; 0.5 bar gives 1044.5.
	 */
	final String barToPsf() {
		double barValue = 0.00d;
		try {
			barValue = Double.parseDouble(barEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		barValue = barValue * 2089;
		return formatter.format(barValue, 5);
	}

	/**
	 * Bar to psi using 14.5 psi per bar; 2 bar gives 29.
	 */
	final String barToPsi() {
		double barValue = 0.00d;
		try {
			barValue = Double.parseDouble(barEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		barValue = barValue * 14.5;
		return formatter.format(barValue, 5);
	}

	/**
	 * Bar to Pa, the inverse of the 0.00001 factor in paToBar; 2.5 bar gives 250000.
	 */
	final String barToPa() {
		double barValue = 0.00d;
		try {
			barValue = Double.parseDouble(barEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		barValue = barValue * 100000;
		return formatter.format(barValue, 5);
	}

	/**
	 * Psi to psf using 144, the square inches in a square foot; 2 psi gives 288.
	 */
	final String psiToPsf() {
		double psiValue = 0.00d;
		try {
			psiValue = Double.parseDouble(psiEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		psiValue = psiValue * 144;
		return formatter.format(psiValue, 5);
	}

	/**
	 * Psi to bar using 0.06895 bar per psi; 10 psi gives 0.6895.
	 */
	final String psiToBar() {
		double psiValue = 0.00d;
		try {
			psiValue = Double.parseDouble(psiEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		psiValue = psiValue * 0.06895;
		return formatter.format(psiValue, 5);
	}

	/**
	 * Psi to Pa using 6895 Pa per psi; 2 psi gives 13790.
	 */
	final String psiToPa() {
		double psiValue = 0.00d;
		try {
			psiValue = Double.parseDouble(psiEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		psiValue = psiValue * 6895;
		return formatter.format(psiValue, 5);
	}

	/**
	 * Psf to psi using 0.006944, close to 1/144; 288 psf gives 1.999872 before formatting.
	 */
	final String psfToPsi() {
		double psfValue = 0.00d;
		try {
			psfValue = Double.parseDouble(psfEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		psfValue = psfValue * 0.006944;
		return formatter.format(psfValue, 5);
	}

	/**
	 * Psf to bar using 0.0004788 bar per psf; 1000 psf gives 0.4788.
	 */
	final String psfToBar() {
		double psfValue = 0.00d;
		try {
			psfValue = Double.parseDouble(psfEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		psfValue = psfValue * 0.0004788;
		return formatter.format(psfValue, 5);
	}

	/**
	 * Psf to Pa using 47.88 Pa per psf; 100 psf gives 4788.
	 */
	final String psfToPa() {
		double psfValue = 0.00d;
		try {
			psfValue = Double.parseDouble(psfEdit.getText().toString());
		} catch (Exception event) {
			return "";
		}
		psfValue = psfValue * 47.88;
		return formatter.format(psfValue, 5);
	}
}
