/*
 * Calculator screen that gives a motor's power in kW and HP from current, voltage, power factor
 * and efficiency. The four fields take only numbers through NumericInputFilter and have the system
 * keyboard turned off. Changes to current and voltage reach onTextChanged on this class, while cos
 * and kpd use their own watchers. calculate parses the four values and picks single-phase or
 * three-phase formulas from the spinner. It shows either the results or the error bar. The inputs
 * are written to a private preference file in n() and read back in l() when the
 * "checkbox_vsd_preference" option is on.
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

public class MotorPowerFragment extends CalcKeypadFragment implements TextWatcher {

	private NumberFormatter calculator = new NumberFormatter();

	ElMySpinner currentSpinner = null;
	ElMyEdit ampsEdit;
	private TextView powerResult = null;
	private TextView hpResult = null;
	ElMyEdit cosEdit;
	ElMyEdit kpdEdit;
	ElMyEdit voltsEdit;
	String tempText1 = "", tempText2 = "";
	boolean threePanes = false;

	private InputError errorBar;

	/**
	 * Empties and hides the kW result and clears the HP text. It then shows the error bar and
	 * passes it to validateAll from the superclass, which fills in the cells.
	 */
	final void showInputError() {
		powerResult.setText("");
		powerResult.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
		hpResult.setText("");
	}

	private SharedPreferences defaultPrefs;
	private SharedPreferences savedPrefs;

	/**
	 * When constructed is false nothing happens, and results already shown stay on screen.
	 */
	void calculate(boolean constructed) {

		if (constructed) {
			double i, u, Cos, Kpd;

			// An empty field, or text such as "." or "-", makes parseDouble throw. That is
			// reported as an input error instead of crashing.
			try {
				i = Double.parseDouble(ampsEdit.getText().toString());
				u = Double.parseDouble(voltsEdit.getText().toString());
				Cos = Double.parseDouble(cosEdit.getText().toString());
				Kpd = Double.parseDouble(kpdEdit.getText().toString());
			} catch (Exception ignored) {
				showInputError();
				return;
			}

			// A zero in any of the four inputs is an error, so an empty result can never appear as
			// a valid one.
			if (Cos == 0 || Kpd == 0 || u == 0 || i == 0) {
				showInputError();

			} else {
				// Position 0 uses the single-phase formulas for both outputs. Every other position
				// uses the three-phase ones.
				int currentVariant = currentSpinner.getSelectedItemPosition();
				double powerValue = 0;
				double hpValue = 0;
				try {
					switch (currentVariant) {
					case 0:
						powerValue = calculator.singlePhasePower(i, Cos, Kpd, u);
						hpValue = calculator.powerHp(i, Cos, Kpd, u);
						break;
					default:
						powerValue = calculator.threePhasePower(i, Cos, Kpd, u);
						hpValue = calculator.powerHpOtherCurrent(i, Cos, Kpd, u);
						break;
					}

				} catch (Exception ignored) {
					// If a formula throws, kW falls back to 0, but HP keeps whatever value it
					// already had (0 if nothing was assigned yet).
					powerValue = 0;
				}
				// kW is rounded to 2 decimals and HP to 1, and then the result view replaces the
				// error bar.
				powerResult.setText(calculator.round(powerValue, 2) + " kW");
				hpResult.setText(calculator.round(hpValue, 1) + " " + "HP");
				errorBar.setVisibility(View.GONE);
				powerResult.setVisibility(View.VISIBLE);

			}

		}

	}

	@Override
	public void d(Bundle savedInstanceState) {

		super.d(savedInstanceState);

		// The layout resource is set here after the superclass call. Settings come from the
		// default preferences, and saved inputs from a private file named by the
		// R.string.mpowsave_name resource.
		this.layoutRes = R.layout.motor_power;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.mpowsave_name),
				Context.MODE_PRIVATE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		// On three-pane layouts the back button stays hidden. Its listener is still attached
		// either way.
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}

		Button backbt = (Button) k().findViewById(R.id.button_back);
		if (!threePanes)
			backbt.setVisibility(View.VISIBLE);
		backbt.setOnClickListener(new MotorAmpsBackListener(this));
		Button clearbt = (Button) k().findViewById(R.id.button_clear);
		clearbt.setOnClickListener(new MotorAmpsClearListener(this));

		errorBar = (InputError) k().findViewById(R.id.errBar);

		powerResult = (TextView) k().findViewById(R.id.tv_motorpower_res);

		hpResult = (TextView) k().findViewById(R.id.tv_motorhp_res);
		ampsEdit = (ElMyEdit) k().findViewById(R.id.et_pmotor_amps);
		// TYPE_NULL stops the system soft keyboard from opening for this field. Input comes
		// through the focus and touch listeners from the superclass.
		ampsEdit.setInputType(InputType.TYPE_NULL);
		ampsEdit.setOnTouchListener(focusTouchListener);
		ampsEdit.setOnFocusChangeListener(focusChangeListener);
		ampsEdit.addTextChangedListener(this);
		ampsEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		cosEdit = (ElMyEdit) k().findViewById(R.id.et_pmotor_cos);
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		cosEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		kpdEdit = (ElMyEdit) k().findViewById(R.id.et_pmotor_kpd);
		kpdEdit.setInputType(InputType.TYPE_NULL);
		kpdEdit.setOnTouchListener(focusTouchListener);
		kpdEdit.setOnFocusChangeListener(focusChangeListener);
		kpdEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		voltsEdit = (ElMyEdit) k().findViewById(R.id.et_pmotor_volts);
		voltsEdit.setInputType(InputType.TYPE_NULL);
		voltsEdit.setOnTouchListener(focusTouchListener);
		voltsEdit.setOnFocusChangeListener(focusChangeListener);
		voltsEdit.addTextChangedListener(this);
		voltsEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// spinner
		currentSpinner = (ElMySpinner) k().findViewById(
				R.id.motorsort_of_current);
		// Spinner items come from the sort_motor_current array. The calculate branch treats the
		// first entry as single-phase.
		ArrayAdapter spinnerArrayAdapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.sort_motor_current));
		spinnerArrayAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		currentSpinner.setAdapter(spinnerArrayAdapter);
		currentSpinner.setOnTouchListener(editTouchListener);
		currentSpinner.setOnItemSelectedListener(
				new MotorAmpsSpinnerListener(this));

		// Power factor and efficiency get their own watchers here. This class itself only listens
		// to current and voltage.
		cosEdit.addTextChangedListener(new AmpsCosWatcher(this));
		kpdEdit.addTextChangedListener(new AmpsKpdWatcher(this));
	}

	@Override
	public void l() {
		super.l();
		// Restore settings
		boolean vsdSaveEnabled = defaultPrefs.getBoolean(
				"checkbox_vsd_preference", false);
		// Each setText here fires the text watchers. A saved empty string shows the input error
		// right away.
		if (vsdSaveEnabled) {
			currentSpinner.setSelection(savedPrefs.getInt("sort", 0));
			cosEdit.setText(savedPrefs.getString("cos", ""));
			kpdEdit.setText(savedPrefs.getString("kpd", ""));
			ampsEdit.setText(savedPrefs.getString("i", ""));
			voltsEdit.setText(savedPrefs.getString("u", ""));
		}
		ampsEdit.requestFocus();
		// Calling with true runs the calculation once after restoring, whatever the current value
		// of edited.
		calculate(true);

	}

	@Override
	public void n() {
		// save inputs
		super.n();
		// edited is cleared before the inputs are saved. The text watcher then calls
		// calculate(false), which does nothing, until edited is set again.
		edited = false;
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putInt("sort", currentSpinner.getSelectedItemPosition());
		ed.putString("i", ampsEdit.getText().toString());
		ed.putString("kpd", kpdEdit.getText().toString());
		ed.putString("u", voltsEdit.getText().toString());
		ed.putString("cos", cosEdit.getText().toString());
		// commit() writes to disk synchronously and returns once the write is done.
		ed.commit();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone "." cannot be parsed, so they go straight to the error display
		// without trying to calculate.
		if ("".equals(s.toString())) {
			showInputError();
		} else if (".".equals(s.toString())) {
			showInputError();
		} else {
			// Valid-looking text leads to a calculation only while edited is true.
			calculate(edited);
		}

	}
}
