/*
 * Works out motor slip as a percentage from a synchronous speed chosen in a spinner and the speed
 * typed into obEdit. fillSpeeds loads the 50 or 60 resource list into the synchronous spinner for
 * a given frequency position, and SleepPoleListener moves that spinner to the pole spinner's
 * position. Typing in obEdit calls calculate with the inherited edited flag. onStart can restore
 * saved inputs and forces one calculation, and onPause saves the inputs.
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
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment calculates percentage of slippage the motor.
 */
public class MotorSleepFragment extends CalcKeypadFragment implements
		TextWatcher {
	TableRow sleepPoleRow;
	ElMyEdit obEdit;
	private SharedPreferences sleepPrefs;
	private SharedPreferences defaultPrefs;
	ImageView sleepCheck;
	/**
	 * Set from has_three_panes in onActivityCreated. MotorSleepBackListener finishes the activity
	 * only while this is false.
	 */
	boolean hasThreePanes = false;
	/**
	 * Whether the pole row is shown. SleepCheckListener flips it, the clear listener resets it,
	 * and onPause saves it under box.
	 */
	boolean boxChecked = false;
	/**
	 * Kept as a field so fillSpeeds can replace the synchronous spinner's items in place.
	 */
	private ArrayAdapter<String> synchAdapter = null;
	ElMySpinner poleSpinner = null;
	ElMySpinner hzSpinner = null;
	private TextView resultView = null;
	ElMySpinner synchSpinner = null;

	private NumberFormatter calculator = new NumberFormatter();


	public MotorSleepFragment() {
	}

	/**
	 * Only empties the result text; this screen shows no error bar.
	 */
	final void clearResult() {
		resultView.setText("");
	}

	/**
	 * Does nothing unless gotFocus is true. The synchronous speed is the selected adapter string
	 * parsed as an int, and slip is (sync - ob) * 100 / sync, floored at 0. For example, sync 1500
	 * and ob 1440 give 60 * 100 / 1500 = 4, shown with two decimals and a percent sign.
	 */
	void calculate(boolean gotFocus) {
		if (gotFocus) {

			double powerData = 0.0;
			double ob;
			int synchrValue;
			double result = 0;
			try {
				ob = Double.parseDouble(obEdit.getText().toString());
				synchrValue = Integer.parseInt(
						(String) synchSpinner.getAdapter()
								.getItem(synchSpinner.getSelectedItemPosition()));
			} catch (Exception e) {
				// A blank or non-numeric speed, or a synchronous entry that isn't an integer,
				// leaves the result empty.
				clearResult();
				return;
			}

			try {

				// Because ob is a double, the division runs in floating point and keeps fractions;
				// ob 1460 at sync 1500 gives about 2.67.
				result = ((synchrValue - ob) * 100) / synchrValue;
				// A speed above the synchronous one, such as ob 1550 at sync 1500, would give
				// about -3.33 and is shown as 0 instead.
				if (result < 0) {
					result = 0;
				}

			} catch (Exception e) {
			}

			powerData = result;

			resultView.setText(calculator.format(powerData, 2)
					+ " %");

		}
	}

	// Refills the synchronous speed list for the selected frequency
	void fillSpeeds(int focusedField) {

		final String[] newValues;
		// focusedField carries the frequency spinner position here. 0 loads the 50 list and any
		// other value loads the 60 list.
		if (focusedField == 0) {
			newValues = this.getResources().getStringArray(
					R.array.sp_sleep_synch50);
		} else {
			newValues = this.getResources().getStringArray(
					R.array.sp_sleep_synch60);
		}
		// The adapter is refilled only once it exists and has items, and its entries are replaced
		// in place so the spinner stays bound to the same adapter.
		if (synchAdapter != null && synchAdapter.getCount() != 0) {
			synchAdapter.clear();
			for (String newValue : newValues) {
				synchAdapter.add(newValue);
			}
		}

	}

	/**
	 * Uses the pole position directly as the synchronous position, so the two resource lists pair
	 * entry by entry.
	 */
	void selectSynch(int pole) {
		synchSpinner.setSelection(pole);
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
		layoutRes = R.layout.motor_sleep;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this
				.getActivity());
		// A private preferences file, named by a string resource, that holds the keys written in
		// onPause.
		sleepPrefs = this.getActivity().getSharedPreferences(
				getString(R.string.msleepsave_name), Activity.MODE_PRIVATE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getResources().getBoolean(R.bool.has_three_panes)) {
			hasThreePanes = true;
		}
		Button backButton = (Button) getView().findViewById(R.id.button_back);
		// The back button is visible only without three panes, but its listener is attached either
		// way.
		if (!hasThreePanes) {
			backButton.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(new MotorSleepBackListener(this));

		Button clearButton = (Button) getView().findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new MotorSleepClearListener(this));
		sleepCheck = (ImageView) getView().findViewById(R.id.motor_sleep_check);
		sleepCheck.setOnClickListener(new SleepCheckListener(this));

		resultView = (TextView) getView().findViewById(R.id.tv_sleep_res);

		sleepPoleRow = (TableRow) getView()
				.findViewById(R.id.tr_sleep_pole);

		obEdit = (ElMyEdit) getView().findViewById(R.id.et_sleep_ob);
		// TYPE_NULL keeps the system soft keyboard away, so the value comes in through the base
		// fragment's touch and focus listeners.
		obEdit.setInputType(InputType.TYPE_NULL);
		obEdit.setOnTouchListener(focusTouchListener);
		obEdit.setOnFocusChangeListener(focusChangeListener
		);
		// Only obEdit reports to this fragment's onTextChanged. The spinners use their own
		// listeners.
		obEdit.addTextChangedListener(this);
		obEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		poleSpinner = (ElMySpinner) getView().findViewById(
				R.id.sp_sleep_pole);
		ArrayAdapter<String> adapter2 = new SpinnerAdapter(getActivity(),
				getResources().getStringArray(R.array.motor_sleep_pole));

		adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

		poleSpinner.setAdapter(adapter2);
		poleSpinner.setOnTouchListener(editTouchListener);
		poleSpinner.setOnItemSelectedListener(new SleepPoleListener(this));

		hzSpinner = (ElMySpinner) getView().findViewById(R.id.sp_sleep_hz);
		ArrayAdapter<String> adapter4 = new SpinnerAdapter(getActivity(),
				getResources().getStringArray(R.array.motor_hz));

		adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
		hzSpinner.setAdapter(adapter4);
		hzSpinner.setOnTouchListener(editTouchListener);
		hzSpinner.setOnItemSelectedListener(new SleepHzListener(this));

		synchSpinner = (ElMySpinner) getView().findViewById(R.id.sp_sleep_synob);
		List<String> list = new ArrayList<String>();

		// Built as a mutable list because fillSpeeds clears and refills this adapter. The 50
		// list is the default.
		for (int i = 0; i < (getResources().getStringArray(R.array.sp_sleep_synch50).length); i++) {
			list.add(String.valueOf((getResources()
					.getStringArray(R.array.sp_sleep_synch50))[i]));
		}

		synchAdapter = new SpinnerAdapter(getActivity(), list);
		synchAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		synchSpinner.setAdapter(synchAdapter);
		synchSpinner.setOnTouchListener(editTouchListener);
		synchSpinner.setOnItemSelectedListener(new SleepSynchListener(this));

	}

	@Override
	public void onStart() {
		super.onStart();
		if (defaultPrefs
				.getBoolean("checkbox_vsd_preference", false)) {
			// The frequency is restored first and fillSpeeds loads its list, so the saved syn
			// index then points into the matching 50 or 60 list.
			hzSpinner.setSelection(sleepPrefs.getInt("hz", 0));
			fillSpeeds(sleepPrefs.getInt("hz", 0));
			synchSpinner.setSelection(sleepPrefs.getInt("syn", 0));
			// Restored after syn. When its selection event arrives, SleepPoleListener moves the
			// synchronous spinner to the pole position.
			poleSpinner.setSelection(sleepPrefs.getInt("pole", 0));
			obEdit.setText(sleepPrefs.getString("ob", ""));

			// The pole row and the check image follow the saved box flag, so they agree with
			// boxChecked.
			if (sleepPrefs.getBoolean("box", false)) {
				boxChecked = true;
				sleepPoleRow.setVisibility(View.VISIBLE);
				sleepCheck.setImageResource(R.drawable.btn_check_on);
			} else {
				boxChecked = false;
				sleepPoleRow.setVisibility(View.GONE);
				sleepCheck.setImageResource(R.drawable.btn_check_off);
			}
		}
		obEdit.requestFocus();
		// Computes once regardless of the edited flag, after all restored values are in place.
		calculate(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		edited = false;
		SharedPreferences.Editor ed = sleepPrefs.edit();
		ed.putInt("hz", hzSpinner.getSelectedItemPosition());
		ed.putInt("pole", poleSpinner.getSelectedItemPosition());
		ed.putInt("syn", synchSpinner.getSelectedItemPosition());

		ed.putString("ob", obEdit.getText().toString());
		ed.putBoolean("box", boxChecked);
		ed.commit();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone decimal point clears the result without calling calculate.
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			clearResult();
		} else {
			calculate(edited);
		}
	}
}
