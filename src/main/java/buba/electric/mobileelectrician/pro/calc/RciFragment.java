/*
 * Computes capacitive reactance 1/(2πfC) from a frequency and a capacitance, each scaled by the
 * unit chosen in its spinner. Text changes through onTextChanged and spinner picks through the two
 * select listeners all call recalculate, which does nothing until edited is set. Missing,
 * unparseable or zero input replaces the result with the InputError bar, and a valid result swaps
 * them back. Field text and spinner positions are saved to a private preferences file in n(). They
 * are restored in l() when checkbox_vsd_preference is on.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class RciFragment extends CalcKeypadFragment implements
		TextWatcher {

	private SharedPreferences savedState;
	private SharedPreferences prefs3;
	boolean threePanes = false;
	private InputError errBar;
	ElMyEdit frequencyEt = null;
	ElMyEdit capacityEt = null;
	ElMySpinner frequencyEd = null;
	ElMySpinner capacityEd = null;
	private TextView resultfield = null;
	private NumberFormatter q = new NumberFormatter();

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	/**
	 * Hides the result and shows errBar, then runs the inherited validateAll on it;
	 * RciClearListener uses this for the empty state.
	 */
	final void showInputError() {
		resultfield.setText("");
		resultfield.setVisibility(View.GONE);
		errBar.setVisibility(View.VISIBLE);
		validateAll(errBar);
	}

	/**
	 * Both inputs go through NumberFormatter.scaleByUnit with the spinner positions, so each
	 * position must match that method's unit order.
	 */
	private double capacitiveReactance(double f, double c, int freqUnits,
			int capacityUnits) {
		c = q.scaleByUnit(c, capacityUnits);
		f = q.scaleByUnit(f, freqUnits);
		// For example, if scaling yields 50 and 1e-6, the result is 1/(2π·50·1e-6), about 3183 Ω.
		return 1 / (c * 2 * Math.PI * f);
	}

	void recalculate(boolean edited) {
		// Spinner callbacks and text changes pass edited; only l() forces a pass with true.
		if(!edited)
			return;
		
		int pos_frequency = frequencyEd.getSelectedItemPosition();
		int pos_capacitance = capacityEd.getSelectedItemPosition();
		
		double f = 0, c = 0;
		double result;
		try {
			// Empty text throws here, so a blank field shows the error bar rather than a result.
			f = Double.parseDouble(frequencyEt.getText().toString());
			c = Float.parseFloat(capacityEt.getText().toString());
		} catch (Exception e) {
			showInputError();
			return;
		}
		
		// Zero in either field would divide by zero in capacitiveReactance, so it is reported as
		// an input error.
		if (f == 0 || c == 0) {
			showInputError();
			return;
		}
		result = capacitiveReactance(f,c,pos_frequency,pos_capacitance);
		if (result == -1)
			result = 0;
		resultfield.setText(q.formatWithUnit(result, "\u03A9", 3));
		errBar.setVisibility(View.GONE);
		resultfield.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.calc_rci;
		prefs3 = android.preference.PreferenceManager
				.getDefaultSharedPreferences(c());
		savedState = c().getSharedPreferences(
				a(R.string.rcisave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}

		Button bClose = (Button) k().findViewById(
				R.id.button_back);
		if (!threePanes) {
			bClose.setVisibility(View.VISIBLE);
		}
		bClose.setOnClickListener(new RciCloseListener(this));
		((Button) k().findViewById(
				R.id.button_clear))
				.setOnClickListener(new RciClearListener(this));
		resultfield = (TextView) k().findViewById(R.id.rci_res);
		errBar = (InputError) k().findViewById(R.id.errBar);

		frequencyEd = (ElMySpinner) k().findViewById(
				R.id.spin_ed_frequency);
		ArrayAdapter ac_frequency = new SpinnerAdapter(
				c(),
				d().getStringArray(
						R.array.acomhs_edF));
		ac_frequency
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		frequencyEd.setAdapter(ac_frequency);
		// Position 4 is the default unit for both spinners; RciClearListener and the restore in
		// l() fall back to the same index.
		frequencyEd.setSelection(4);
		frequencyEd.setOnTouchListener(editTouchListener);
		frequencyEd
				.setOnItemSelectedListener(new RciFrequencySelectListener(this));

		capacityEd = (ElMySpinner) k().findViewById(
				R.id.spin_ed_capacity);
		ArrayAdapter ac_capacity = new SpinnerAdapter(
				c(),
				d().getStringArray(
						R.array.acomhs_edC));
		ac_capacity
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		capacityEd.setAdapter(ac_capacity);
		capacityEd.setSelection(4);
		capacityEd.setOnTouchListener(editTouchListener);
		capacityEd
				.setOnItemSelectedListener(new RciCapacitySelectListener(this));

		frequencyEt = (ElMyEdit) k().findViewById(R.id.et_frequency);
		capacityEt = (ElMyEdit) k().findViewById(R.id.et_capacity);
		
		frequencyEt.setFilters(new InputFilter[] {new NumericInputFilter()});
		capacityEt.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		// TYPE_NULL keeps the system keyboard away; the fields get the inherited focus listeners,
		// and NumericInputFilter limits the text.
		frequencyEt.setInputType(InputType.TYPE_NULL);
		frequencyEt.setOnTouchListener(focusTouchListener);
		frequencyEt.setOnFocusChangeListener(focusChangeListener);
		frequencyEt.addTextChangedListener(this);
		
		
		capacityEt.setInputType(InputType.TYPE_NULL);
		capacityEt.setOnTouchListener(focusTouchListener);
		capacityEt.setOnFocusChangeListener(focusChangeListener);
		capacityEt.addTextChangedListener(this);
	}

	@Override
	public void l() {
		super.l();
		if (prefs3.getBoolean("checkbox_vsd_preference", false)) {
			// Spinner positions are restored before the text, and both default to 4 when nothing
			// is stored.
			capacityEd.setSelection(savedState.getInt("spc", 4));
			frequencyEd.setSelection(savedState.getInt("spf", 4));
			frequencyEt.setText(savedState.getString("fr", ""));
			capacityEt.setText(savedState.getString("fc", ""));
		}
		frequencyEt.requestFocus();
		// Forced pass; if nothing was restored, the empty fields make recalculate show the error
		// bar.
		recalculate(true);
	}

	@Override
	public void n() {
		super.n();
		// Clearing edited means text restored in the next l() returns early from recalculate,
		// provided nothing sets it in between.
		edited = false;
		SharedPreferences.Editor ed = savedState.edit();
		ed.putInt("spc", capacityEd.getSelectedItemPosition());
		ed.putInt("spf", frequencyEd.getSelectedItemPosition());
		ed.putString("fc", capacityEt.getText().toString());
		ed.putString("fr", frequencyEt.getText().toString());
		// commit() writes the values before returning.
		ed.commit();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		recalculate(edited);
	}
}
