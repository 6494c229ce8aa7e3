/*
 * Computes a material's resistivity from a resistance, a cross-section or diameter, and a length,
 * each with its own spinner, and shows conductivity as the reciprocal. Text changes in the three
 * fields arrive through onTextChanged, and spinner changes arrive through the ROSpinnerListener,
 * ROSecSpinnerListener and ROLSpinnerListener classes; both paths end in calculate, which works
 * only when the inherited edited flag is true. d picks the layout and opens both preference
 * stores, e binds views and listeners, l restores saved input when checkbox_vsd_preference is on
 * and forces one calculation, and n saves spinner positions and texts.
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
 * Class, that calculates resistivity and conductivity of a wire material
 *   
 */
public class ResistivityCalcFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * Private preference file named by rosave_name; n writes the keys edr, eds, edl, ros, ror and
	 * rol, and l reads them back.
	 */
	private SharedPreferences savedState;
	/**
	 * Only the checkbox_vsd_preference boolean is read from here; it decides whether e blanks the
	 * fields or l restores them.
	 */
	private SharedPreferences defaultPrefs;
	private InputError errBar;
	/**
	 * Starts false and is set to true in e from the has_three_panes boolean resource; while false,
	 * the back button is shown and can finish.
	 */
	boolean hasThreePanes = false;

	ElMyEdit rEdit = null;
	ElMyEdit secEdit = null;
	ElMyEdit lEdit = null;

	/**
	 * ROSecSpinnerListener switches this label between the section and diameter strings.
	 */
	TextView secLabel = null;

	ElMySpinner rSpinner = null, secSpinner = null, lSpinner = null;

	private TextView resistivityView = null, condView = null;

	/**
	 * Supplies the resistivity formula and the rounding used in calculate.
	 */
	private NumberFormatter calc = new NumberFormatter();

	/**
	 * Besides hiding the result and showing the error bar marked by validateAll, it also clears
	 * the conductivity text, so no stale value stays beside the error.
	 */
	final void showInputError() {

		resistivityView.setText("");
		resistivityView.setVisibility(View.GONE);
		errBar.setVisibility(View.VISIBLE);

		validateAll(errBar);

		condView.setText("");
	}

	/**
	 * Does nothing unless edited is true; a parse failure (for example empty text or a lone dot)
	 * or a zero in any field goes to showInputError and returns before any result is written.
	 */
	void calculate(boolean edited) {

		double res, // resistance
				ro, // resistivity
				cond, // conductivity
				S, // cross section
				l; // length

		if (edited == true) {
			int resPos = rSpinner.getSelectedItemPosition();
			int secPos = secSpinner.getSelectedItemPosition();
			int lmsPos = lSpinner.getSelectedItemPosition();

			try {
				res = Double.parseDouble(rEdit.getText().toString());
				S = Double.parseDouble(secEdit.getText().toString());
				l = Double.parseDouble(lEdit.getText().toString());
			} catch (Exception nfe) {
				showInputError();
				return;
			}

			// A zero is handled like unparsable text, so the formula only ever sees nonzero
			// inputs.
			if (res == 0 || S == 0 || l == 0) {
				showInputError();
				return;
			}

			// Raw spinner positions go to calc.resistivity, so its reading of them must follow the
			// order of the acomhs_edR, ed_sec_wire and ed_l_wire arrays.
			ro = calc.resistivity(S, res, l, secPos, resPos, lmsPos);
			// Conductivity is the reciprocal of the result; for example, ro = 0.0175 gives cond of
			// about 57.14.
			cond = 1 / ro;

			resistivityView.setText(calc.round(ro, 4) + " "
					+ d().getString(R.string.resist_res_ed));
			condView.setText(calc.round(cond, 4) + " "
					+ d().getString(R.string.resist_cond_ed));
			// Only the resistivity view and error bar swap visibility; condView stays visible, and
			// only its text changes.
			errBar.setVisibility(View.GONE);
			resistivityView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Sets layoutRes after the superclass step and opens both preference stores; e and l read
	 * defaultPrefs, so this has to run before them.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);

		layoutRes = R.layout.calc_resistivity;

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedState = c().getSharedPreferences(a(R.string.rosave_name),
				Context.MODE_PRIVATE);

	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		// The resource can only switch the flag on; it never resets it to false.
		if (d().getBoolean(R.bool.has_three_panes))
			hasThreePanes = true;

		// back button hadler
		Button backBut = (Button) k().findViewById(R.id.button_back);
		if (hasThreePanes == false)
			backBut.setVisibility(View.VISIBLE);
		backBut.setOnClickListener(new ResistivityBackListener(this));

		// clear button hadler
		Button clearBut = (Button) k().findViewById(R.id.button_clear);
		clearBut.setOnClickListener(new ResistivityClearListener(this));

		errBar = (InputError) k().findViewById(R.id.errBar);

		resistivityView = (TextView) k().findViewById(R.id.ro_resistivity);
		condView = (TextView) k().findViewById(R.id.ro_cond);

		secLabel = (TextView) k().findViewById(R.id.tv_ro_secwire);

		rSpinner = (ElMySpinner) k().findViewById(R.id.spin_ro_edr);
		ArrayAdapter rAdapter = new SpinnerAdapter(c(), d()
				.getStringArray(R.array.acomhs_edR));
		rAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		rSpinner.setAdapter(rAdapter);
		rSpinner.setOnTouchListener(editTouchListener);
		// The default position 4 is repeated in ResistivityClearListener and in the "edr" fallback
		// in l, so all three must change together.
		rSpinner.setSelection(4);
		rSpinner.setOnItemSelectedListener(new ROSpinnerListener(this));

		secSpinner = (ElMySpinner) k().findViewById(R.id.spin_ro_edsec);
		ArrayAdapter secAdapter = new SpinnerAdapter(c(), d()
				.getStringArray(R.array.ed_sec_wire));
		secAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		secSpinner.setAdapter(secAdapter);
		secSpinner.setOnTouchListener(editTouchListener);
		secSpinner.setOnItemSelectedListener(new ROSecSpinnerListener(this));

		lSpinner = (ElMySpinner) k().findViewById(R.id.spin_ro_edl);
		ArrayAdapter lAdapter = new SpinnerAdapter(c(), d()
				.getStringArray(R.array.ed_l_wire));
		lAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		lSpinner.setAdapter(lAdapter);
		lSpinner.setOnTouchListener(editTouchListener);
		lSpinner.setOnItemSelectedListener(new ROLSpinnerListener(this));

		rEdit = (ElMyEdit) k().findViewById(R.id.et_ro_r);
		secEdit = (ElMyEdit) k().findViewById(R.id.et_ro_sec);
		lEdit = (ElMyEdit) k().findViewById(R.id.et_ro_l);

		// TYPE_NULL keeps the system keyboard away; these fields are driven by the superclass's
		// touch and focus listeners, and every text change reaches onTextChanged.
		rEdit.setInputType(InputType.TYPE_NULL);
		rEdit.setOnTouchListener(focusTouchListener);
		rEdit.setOnFocusChangeListener(focusChangeListener);
		rEdit.addTextChangedListener(this);

		secEdit.setInputType(InputType.TYPE_NULL);
		secEdit.setOnTouchListener(focusTouchListener);
		secEdit.setOnFocusChangeListener(focusChangeListener);
		secEdit.addTextChangedListener(this);

		lEdit.setInputType(InputType.TYPE_NULL);
		lEdit.setOnTouchListener(focusTouchListener);
		lEdit.setOnFocusChangeListener(focusChangeListener);
		lEdit.addTextChangedListener(this);

		rEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		secEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		lEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// When restoring is off, the fields are blanked here; when it is on, l fills them instead.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false) == false) {
			rEdit.setText("");
			secEdit.setText("");
			lEdit.setText("");
		}
	}

	/**
	 * Restored defaults are 4, 0 and 0 for the spinners and empty text; focus then goes to the
	 * section field, and calculate(true) runs whatever edited is, so bad input shows the error bar
	 * at once.
	 */
	@Override
	public void l() {
		super.l();

		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false) == true) {

			rSpinner.setSelection(savedState.getInt("edr", 4));
			secSpinner.setSelection(savedState.getInt("eds", 0));
			lSpinner.setSelection(savedState.getInt("edl", 0));

			secEdit.setText(savedState.getString("ros", ""));
			rEdit.setText(savedState.getString("ror", ""));
			lEdit.setText(savedState.getString("rol", ""));

		}

		secEdit.requestFocus();

		calculate(true);
	}

	/**
	 * Clears edited so later callbacks don't recalculate, then commits the spinner positions and
	 * texts synchronously under the same keys that l reads.
	 */
	@Override
	public void n() {
		super.n();

		edited = false;

		SharedPreferences.Editor ed = savedState.edit();

		ed.putInt("edr", rSpinner.getSelectedItemPosition());
		ed.putInt("eds", secSpinner.getSelectedItemPosition());
		ed.putInt("edl", lSpinner.getSelectedItemPosition());

		ed.putString("ros", secEdit.getText().toString());
		ed.putString("ror", rEdit.getText().toString());
		ed.putString("rol", lEdit.getText().toString());

		ed.commit();
	}

	/**
	 * An empty field or a lone dot shows the error state even while edited is false; any other
	 * text recalculates only if edited is true.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ("".equals(s.toString()) || ".".equals(s.toString()))
			showInputError();
		else {
			calculate(edited);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
