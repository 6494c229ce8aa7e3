/*
 * Computes motor current from power, voltage, cos phi and efficiency, which are entered through
 * the base fragment's keypad, and shows the current in amperes or shows an input error bar.
 * onActivityCreated wires up the four fields and two spinners. onStart can restore the last inputs
 * and forces one calculation, and onPause saves the inputs every time. The power and voltage
 * fields feed this class's onTextChanged, which passes the inherited edited flag to calculate;
 * calculate does nothing unless it is handed true.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.app.Activity;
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

public class MotorInputFragment extends CalcKeypadFragment implements
		TextWatcher {
	ElMyEdit kwEdit;
	ElMyEdit cosEdit;
	ElMyEdit kpdEdit;
	ElMyEdit voltsEdit;

	private SharedPreferences ampsPrefs;
	private SharedPreferences defaultPrefs;
	private InputError errorBar;
	/**
	 * Set in onActivityCreated from the has_three_panes resource. While it is false, the back
	 * button is made visible.
	 */
	boolean hasThreePanes = false;
	private NumberFormatter calculator = new NumberFormatter();

	ElMySpinner currentSpinner = null;
	ElMySpinner motorSpinner = null;

	private TextView resultView = null;
	String savedKpd = "";
	String savedCos = "";

	public MotorInputFragment() {
	}

	/**
	 * Empties and hides the result, shows the error bar and lets the inherited validateAll mark
	 * it. calculate and onTextChanged call this when the input can't give a result.
	 */
	final void showInputError() {
		resultView.setText("");
		resultView.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}

	/**
	 * Does nothing when gotFocus is false. Otherwise it reads all four fields and stops on any
	 * that fail to parse or equal zero. It then picks one of four NumberFormatter formulas from
	 * the two spinner positions and shows the result to two places with an A suffix.
	 */
	void calculate(boolean gotFocus) {
		if (gotFocus) {

			double powerData = 0.0;
			double w, co, kp, u;
			double result = 0;
			try {
				// An empty field makes parseDouble throw, for example a blank volts field with the
				// kW field filled in, and this path ends at the error bar.
				w = Double.parseDouble(kwEdit.getText().toString());
				u = Double.parseDouble(voltsEdit.getText().toString());
				co = Double.parseDouble(cosEdit.getText().toString());
				kp = Double.parseDouble(kpdEdit.getText().toString());

			} catch (Exception e) {
				showInputError();
				return;
			}
			// Any zero is refused here, so none of the formulas below receives a zero voltage, cos
			// phi, efficiency or power.
			if (co == 0 || kp == 0 || u == 0 || w == 0) {
				showInputError();
				return;
			}
			// Current-spinner position 0 leads to singlePhaseCurrent or ampsFirstSortSecondUnit,
			// and any other position leads to threePhaseCurrent or ampsSecondSortSecondUnit. Unit
			// position 0 picks the first of each pair. For example, current position 1 with unit
			// position 0 calls threePhaseCurrent(w, co, kp, u).
			int typeCurent = currentSpinner.getSelectedItemPosition();
			int typePow = motorSpinner.getSelectedItemPosition();

			try {
				if (typeCurent == 0) {
					if (typePow == 0) {

						result = calculator.singlePhaseCurrent(w, co, kp, u);
					} else {

						result = calculator.ampsFirstSortSecondUnit(w, co, kp, u);

					}
				} else {
					if (typePow == 0) {

						result = calculator.threePhaseCurrent(w, co, kp, u);
					} else {

						result = calculator.ampsSecondSortSecondUnit(w, co, kp, u);

					}
				}

			} catch (Exception e) {
			}

			powerData = result;

			resultView.setText(calculator.format(powerData, 2)
					+ " A");
			errorBar.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout resource held by the base class. Its views are looked up in
		// onActivityCreated.
		layoutRes = R.layout.motor_amps;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this
				.getActivity());
		// A private preferences file, named by a string resource, that holds this screen's last
		// inputs under the keys written in onPause.
		ampsPrefs = this.getActivity().getSharedPreferences(
				getString(R.string.mampssave_name), Activity.MODE_PRIVATE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getResources().getBoolean(R.bool.has_three_panes)) {
			hasThreePanes = true;
		}
		Button backButton = (Button) getView().findViewById(R.id.button_back);
		// The back button is made visible only on layouts without three panes, but its listener is
		// attached either way.
		if (!hasThreePanes) {
			backButton.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(new FinishClickListener(this));

		Button clearButton = (Button) getView().findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new MotorInputClearListener(this));


		resultView = (TextView) getView().findViewById(R.id.tv_motoramps_res);

		errorBar = (InputError) getView().findViewById(R.id.errBar);

		kwEdit = (ElMyEdit) getView().findViewById(R.id.et_amotor_kw);
		// TYPE_NULL keeps the system soft keyboard away, so values come in through the base
		// fragment's touch and focus listeners.
		kwEdit.setInputType(InputType.TYPE_NULL);
		kwEdit.setOnTouchListener(focusTouchListener);
		kwEdit.setOnFocusChangeListener(focusChangeListener
		);
		// Only the kW and volts fields use this fragment as their watcher. The cos phi and
		// efficiency fields get their own watchers at the end of this method.
		kwEdit.addTextChangedListener(this);
		kwEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		cosEdit = (ElMyEdit) getView().findViewById(R.id.et_amotor_cos);
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		cosEdit.setFilters(new InputFilter[]{new NumericInputFilter()});

		kpdEdit = (ElMyEdit) getView().findViewById(R.id.et_amotor_kpd);
		kpdEdit.setInputType(InputType.TYPE_NULL);
		kpdEdit.setOnTouchListener(focusTouchListener);
		kpdEdit.setOnFocusChangeListener(focusChangeListener);
		kpdEdit.setFilters(new InputFilter[]{new NumericInputFilter()});

		voltsEdit = (ElMyEdit) getView().findViewById(R.id.et_amotor_volts);
		voltsEdit.setInputType(InputType.TYPE_NULL);
		voltsEdit.setOnTouchListener(focusTouchListener);
		voltsEdit.setOnFocusChangeListener(focusChangeListener);
		voltsEdit.addTextChangedListener(this);
		voltsEdit.setFilters(new InputFilter[]{new NumericInputFilter()});

		currentSpinner = (ElMySpinner) getView().findViewById(
				R.id.motorasort_of_current);
		ArrayAdapter<String> adapter2 = new SpinnerAdapter(getActivity(),
				getResources().getStringArray(R.array.sort_motor_current));

		adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

		currentSpinner.setAdapter(adapter2);
		currentSpinner.setOnTouchListener(editTouchListener);
		currentSpinner.setOnItemSelectedListener(new MotorInputFirstSpinnerListener(this));

		motorSpinner = (ElMySpinner) getView().findViewById(R.id.motora_ed);
		ArrayAdapter<String> adapter4 = new SpinnerAdapter(getActivity(),
				getResources().getStringArray(R.array.motor_pow_ed));

		adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
		motorSpinner.setAdapter(adapter4);
		motorSpinner.setOnTouchListener(editTouchListener);
		motorSpinner.setOnItemSelectedListener(new MotorInputSecondSpinnerListener(this));
		cosEdit.addTextChangedListener(new MotorInputCosTextWatcher(this));
		kpdEdit.addTextChangedListener(new MotorInputKpdTextWatcher(this));

	}

	@Override
	public void onStart() {
		super.onStart();
		// Values are restored only when the checkbox_vsd_preference setting is on. The keys match
		// those written in onPause, with 0 and empty text as the defaults.
		if (defaultPrefs
				.getBoolean("checkbox_vsd_preference", false)) {
			currentSpinner.setSelection(ampsPrefs.getInt("sort", 0));
			motorSpinner.setSelection(ampsPrefs.getInt("ed", 0));
			cosEdit.setText(ampsPrefs
					.getString("cos", ""));
			kpdEdit.setText(ampsPrefs
					.getString("kpd", ""));
			kwEdit.setText(ampsPrefs
					.getString("w", ""));
			voltsEdit.setText(ampsPrefs
					.getString("u", ""));
		}
		kwEdit.requestFocus();
		// The setText calls above fire watchers that pass the edited flag, which is false after
		// any onPause. This explicit call with true is what fills the result, or shows the error
		// bar when fields are empty.
		calculate(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		edited = false;
		SharedPreferences.Editor ed = ampsPrefs.edit();
		ed.putInt("sort", currentSpinner.getSelectedItemPosition());
		ed.putInt("ed", motorSpinner.getSelectedItemPosition());
		ed.putString("w", kwEdit
				.getText().toString());
		ed.putString("kpd", kpdEdit.getText()
				.toString());
		ed.putString("u", voltsEdit
				.getText().toString());
		ed.putString("cos", cosEdit.getText().toString());
		ed.commit();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone decimal point can't be parsed, so the error bar is shown at
		// once without calling calculate.
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			showInputError();
		} else {
			calculate(edited);
		}
	}
}
