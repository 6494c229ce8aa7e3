/*
 * Computes motor shaft torque from a power field and a speed field, both limited by a numeric
 * input filter. Any text change in either field reaches onTextChanged, which calls calculate;
 * calculate parses both fields and either shows the torque to two decimals or hides the result and
 * shows the error bar. The inherited edited flag gates calculate, so nothing is computed while it
 * is false. l() restores the last entries under the keys "w" and "n" only when
 * "checkbox_vsd_preference" is on, then forces a run; n() clears the flag and saves both fields
 * under those same keys.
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
 * Motor shaft torque from power and speed: M (N·m) = 9550 * P (kW) / n (rpm).
 */
public class TorqueFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * Set from the has_three_panes resource; when true the back button stays hidden and does
	 * nothing.
	 */
	boolean threePanes = false;
	private TextView resultText = null;
	/**
	 * Read only for the restore switch; the saved field values live in savedPrefs.
	 */
	private SharedPreferences defaultPrefs;
	private SharedPreferences savedPrefs;

	ElMyEdit powerEdit;
	ElMyEdit speedEdit;

	private InputError errorBar;
	private NumberFormatter formatter = new NumberFormatter();

	final void showInputError() {
		resultText.setText("");
		resultText.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}

	/**
	 * Reads both fields, not just the one that changed, so one edit updates the result from the
	 * current pair.
	 */
	void calculate(boolean edited) {
		if (edited) {
			double power, speed;
			// Empty or malformed text makes parseDouble throw, which shows the error state instead
			// of a result.
			try {
				power = Double.parseDouble(powerEdit.getText().toString());
				speed = Double.parseDouble(speedEdit.getText().toString());
			} catch (Exception e) {
				showInputError();
				return;
			}
			// A zero in either field gives no result; a zero speed would also divide by zero.
			if ((power != 0) && (speed != 0)) {
				// e.g. 7.5 kW at 1450 rpm gives 9550 * 7.5 / 1450 = 49.40 N·m
				double torque = 9550 * power / speed;
				resultText.setText(formatter.format(torque, 2) + " N·m");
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
		layoutRes = R.layout.motor_torque;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.mtorquesave_name), Context.MODE_PRIVATE);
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
				// Cleared before the fields are emptied, so calculate stays idle until edited is
				// true again.
				TorqueFragment.this.edited = false;
				powerEdit.setText("");
				speedEdit.setText("");
				powerEdit.requestFocus();
				showInputError();
			}

		});

		errorBar = (InputError) k().findViewById(R.id.errBar);
		resultText = (TextView) k().findViewById(R.id.tv_torque_res);
		powerEdit = (ElMyEdit) k().findViewById(R.id.et_torque_kw);
		// TYPE_NULL keeps the system soft keyboard from opening for this field.
		powerEdit.setInputType(InputType.TYPE_NULL);
		powerEdit.setOnTouchListener(focusTouchListener);
		powerEdit.setOnFocusChangeListener(focusChangeListener);
		powerEdit.addTextChangedListener(this);
		powerEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		speedEdit = (ElMyEdit) k().findViewById(R.id.et_torque_rpm);
		speedEdit.setInputType(InputType.TYPE_NULL);
		speedEdit.setOnTouchListener(focusTouchListener);
		speedEdit.setOnFocusChangeListener(focusChangeListener);
		speedEdit.addTextChangedListener(this);
		speedEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
	}

	@Override
	public void l() {
		super.l();
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			powerEdit.setText(savedPrefs.getString("w", ""));
			speedEdit.setText(savedPrefs.getString("n", ""));
		}
		powerEdit.requestFocus();
		// Passes true rather than edited, so restored values show a result even when the flag is
		// false.
		calculate(true);
	}

	@Override
	public void n() {
		super.n();
		edited = false;
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putString("w", powerEdit.getText().toString());
		ed.putString("n", speedEdit.getText().toString());
		// commit writes synchronously, so the values are stored before n() returns.
		ed.commit();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone "." cannot parse, so the error state is shown without calling
		// calculate.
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
