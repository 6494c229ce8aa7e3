/*
 * Computes the unbalance of three readings whenever a field changes. onTextChanged passes each
 * change to calculate, which parses all three fields and shows either the percentage or the error
 * bar. The inherited edited flag gates that path, and both the clear button and n() clear it. n()
 * saves the three texts, and l() restores them when a setting allows and then recalculates.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

/**
 * Voltage unbalance of the three line voltages: the largest deviation from their mean, in percent
 * of the mean. UnbalCurrentFragment does the same with the three phase currents.
 */
public class UnbalVoltageFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * Set once from the has_three_panes resource in e(). When it is true, the back button keeps
	 * the visibility it has in the layout and its click does nothing.
	 */
	boolean threePanes = false;
	private TextView resultText = null;
	SharedPreferences defaultPrefs;
	SharedPreferences savedPrefs;

	ElMyEdit firstEdit;
	ElMyEdit secondEdit;
	ElMyEdit thirdEdit;

	private InputError errorBar;
	private NumberFormatter formatter = new NumberFormatter();

	/**
	 * INVISIBLE keeps the result's space while the error bar shows; unreadable, zero and cleared
	 * input all end here.
	 */
	final void showInputError() {
		resultText.setText("");
		resultText.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}

	/**
	 * Does nothing while edited is false. An empty or non-numeric field makes parseDouble throw,
	 * and the catch shows the error instead of a result.
	 */
	void calculate(boolean edited) {
		if (edited) {
			double a, b, c;
			try {
				a = Double.parseDouble(firstEdit.getText().toString());
				b = Double.parseDouble(secondEdit.getText().toString());
				c = Double.parseDouble(thirdEdit.getText().toString());
			} catch (Exception e) {
				showInputError();
				return;
			}
			// A zero in any field gives no result.
			if ((a != 0) && (b != 0) && (c != 0)) {
				// e.g. 400, 410 and 390 V: mean 400, largest deviation 10, so 2.50 %
				double mean = (a + b + c) / 3;
				// e.g. 100, 100 and 130: mean 110, deviations 10, 10 and 20, so 20 / 110 × 100
				// shows 18.18 %.
				double deviation = Math.max(Math.abs(a - mean), Math.max(Math.abs(b - mean), Math.abs(c - mean)));
				resultText.setText(formatter.format(deviation / mean * 100, 2) + " %");
				errorBar.setVisibility(View.GONE);
				resultText.setVisibility(View.VISIBLE);
			} else {
				showInputError();
			}
		}
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// UnbalCurrentFragment calls this first and then replaces layoutRes and savedPrefs, so the
		// voltage values set here are only its defaults.
		layoutRes = R.layout.motor_unbal_voltage;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		// Each screen has its own preferences file, so the x1–x3 keys of the voltage and current
		// screens don't clash.
		savedPrefs = c().getSharedPreferences(a(R.string.munbalvsave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}

		final Button backbtn = (Button) k().findViewById(R.id.button_back);
		if (!threePanes) {
			backbtn.setVisibility(View.VISIBLE);
		}
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!threePanes) {
					c().finish();
				}
			}

		});

		final Button clrbtn = (Button) k().findViewById(R.id.button_clear);
		clrbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// edited goes false before the fields are emptied, so the three clears never reach
				// the formula; each empty text shows the error through onTextChanged.
				UnbalVoltageFragment.this.edited = false;
				firstEdit.setText("");
				secondEdit.setText("");
				thirdEdit.setText("");
				firstEdit.requestFocus();
				showInputError();
			}

		});

		errorBar = (InputError) k().findViewById(R.id.errBar);
		resultText = (TextView) k().findViewById(R.id.tv_unbal_res);
		firstEdit = (ElMyEdit) k().findViewById(R.id.et_unbal_1);
		// TYPE_NULL keeps the system keyboard closed for this field. All three fields get the same
		// listeners, the same watcher and a single numeric filter.
		firstEdit.setInputType(InputType.TYPE_NULL);
		firstEdit.setOnTouchListener(focusTouchListener);
		firstEdit.setOnFocusChangeListener(focusChangeListener);
		firstEdit.addTextChangedListener(this);
		firstEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		secondEdit = (ElMyEdit) k().findViewById(R.id.et_unbal_2);
		secondEdit.setInputType(InputType.TYPE_NULL);
		secondEdit.setOnTouchListener(focusTouchListener);
		secondEdit.setOnFocusChangeListener(focusChangeListener);
		secondEdit.addTextChangedListener(this);
		secondEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		thirdEdit = (ElMyEdit) k().findViewById(R.id.et_unbal_3);
		thirdEdit.setInputType(InputType.TYPE_NULL);
		thirdEdit.setOnTouchListener(focusTouchListener);
		thirdEdit.setOnFocusChangeListener(focusChangeListener);
		thirdEdit.addTextChangedListener(this);
		thirdEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
	}

	@Override
	public void l() {
		super.l();
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			firstEdit.setText(savedPrefs.getString("x1", ""));
			secondEdit.setText(savedPrefs.getString("x2", ""));
			thirdEdit.setText(savedPrefs.getString("x3", ""));
		}
		firstEdit.requestFocus();
		// Calculates whatever edited holds, so restored values show a result or the error straight
		// away.
		calculate(true);
	}

	@Override
	public void n() {
		super.n();
		edited = false;
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putString("x1", firstEdit.getText().toString());
		ed.putString("x2", secondEdit.getText().toString());
		ed.putString("x3", thirdEdit.getText().toString());
		// commit() writes synchronously, so the next l() reads these texts back.
		ed.commit();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the changed field is checked here for empty text or a lone dot; calculate then
		// parses all three fields.
		if (("".equals(s.toString())) || (".".equals(s.toString()))) {
			showInputError();
		} else {
			calculate(edited);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

}
