/*
 * Computes a result from two values and a time entered in a three-field form, using one of three
 * modes chosen by clickable labels. The result is shown with a unit symbol and also as a scaled
 * time figure. The text watcher in this class, WorkSpinnerListener, ModeClickListener and
 * ClearClickListener all feed into recalculate, which acts only when given true; invalid input
 * shows the error bar instead. The e method wires the views, l restores saved inputs and forces a
 * recalculation, and n writes the inputs, unit positions and selected label to a private
 * preferences file.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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

import java.util.ArrayList;

public class WorkFragment extends CalcKeypadFragment implements TextWatcher {
	
	/**
	 * Private preferences file holding the saved state under the keys w1, w2, wt, btn, edw1, edw2
	 * and edwt.
	 */
	private SharedPreferences workPrefs;

	/**
	 * A single instance is shared by all three unit spinners.
	 */
	public AdapterView.OnItemSelectedListener itemListener = new WorkSpinnerListener(this);
	
	/**
	 * Set from the has_three_panes boolean resource in e. When true, the back button is not made
	 * visible and BackClickListener ignores its clicks.
	 */
	boolean threePanes = false;
	ElMyEdit firstInput, secondInput, timeInput;
	ElMySpinner firstUnitSpinner, secondUnitSpinner, timeUnitSpinner;
	/**
	 * The two unit adapters that fillUnits refills when the mode changes; fillUnits picks the
	 * array by comparing its argument against these two.
	 */
	ArrayAdapter firstUnitAdapter, secondUnitAdapter;
	private TextView selectedLabel1;
	/**
	 * The label currently highlighted as the active mode. ModeClickListener replaces it on each
	 * click, and n saves its view id.
	 */
	TextView selectedLabel = null;
	private NumberFormatter calculator = new NumberFormatter();
	private TextView resultView = null;
	private TextView resultTimeView = null;
	TextView caption1 = null;
	TextView caption2 = null;
	String uLabel, iLabel, rLabel;
	/**
	 * Either 1, 2 or 3, matching labels w_label_1 to w_label_3, and it selects the formula in
	 * recalculate. It starts at 1 because label 1 is highlighted in e.
	 */
	int mode = 1;
	
	private View.OnClickListener labelClickListener = new ModeClickListener(this);
	private InputError errorBar;

	/**
	 * Default shared preferences, read for themes_preference and checkbox_vsd_preference.
	 */
	SharedPreferences appPreferences;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.calc_work;
		appPreferences = PreferenceManager.getDefaultSharedPreferences(this.c());
		workPrefs = c().getSharedPreferences(a(R.string.worksave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		
		if (d().getBoolean(R.bool.has_three_panes)) threePanes = true;
		
		uLabel = d().getString(R.string.work_u_label); 
		iLabel = d().getString(R.string.work_i_label); 
		rLabel = d().getString(R.string.work_r_label);
		
		Button backButton = (Button) k().findViewById(R.id.button_back);
		if (!threePanes) backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));
		
		Button clearButton = (Button) k().findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new ClearClickListener(this));
		
		errorBar = (InputError) k().findViewById(R.id.errBar);
		
		
		caption1 = (TextView) k().findViewById(R.id.tvwork_1);
		caption2 = (TextView) k().findViewById(R.id.tvwork_2);
		
		
		ArrayAdapter<String> adapter;
		
		resultView = (TextView) k().findViewById(R.id.work_result);
		resultTimeView = (TextView) k().findViewById(R.id.work_result1);
		
		firstInput = (ElMyEdit) k().findViewById(R.id.etwork_1);
		// TYPE_NULL sets no text input type on the field, so the system keyboard does not open for
		// it.
		firstInput.setInputType(EditorInfo.TYPE_NULL);
		firstInput.setOnTouchListener(focusTouchListener);
		firstInput.setOnFocusChangeListener(focusChangeListener);
		firstInput.addTextChangedListener(this);
		firstInput.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		secondInput = (ElMyEdit) k().findViewById(R.id.etwork_2);
		secondInput.setInputType(EditorInfo.TYPE_NULL);
		secondInput.setOnTouchListener(focusTouchListener);
		secondInput.setOnFocusChangeListener(focusChangeListener);
		secondInput.addTextChangedListener(this);
		secondInput.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		timeInput = (ElMyEdit) k().findViewById(R.id.etwork_t);
		timeInput.setInputType(EditorInfo.TYPE_NULL);
		timeInput.setOnTouchListener(focusTouchListener);
		timeInput.setOnFocusChangeListener(focusChangeListener);
		timeInput.addTextChangedListener(this);
		timeInput.setFilters(new InputFilter[] { new NumericInputFilter() });

		timeUnitSpinner = (ElMySpinner) k().findViewById(R.id.spwork_t);
		// Positions 1 and 2 of this list are scaled by 60 and 3600 in recalculate; any other
		// position uses the entered number as is.
		adapter = new SpinnerAdapter(
				c(),
				d().getStringArray(R.array.ed_time));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		timeUnitSpinner.setAdapter(adapter);
		timeUnitSpinner.setOnItemSelectedListener(itemListener);
		timeUnitSpinner.setOnTouchListener(editTouchListener);
		

		firstUnitSpinner = (ElMySpinner) k().findViewById(R.id.spwork_1);
		// The unit strings are copied into an ArrayList because fillUnits later clears and re-adds
		// this adapter's items.
		ArrayList<String> data1 = new ArrayList<String>();
		String[] tmpData1 = d().getStringArray(R.array.acomhs_edV);
		for (String string : tmpData1) {
			data1.add(String.valueOf(string));
		}
		firstUnitAdapter = new SpinnerAdapter(c(), data1);
		firstUnitAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		firstUnitSpinner.setAdapter(firstUnitAdapter);
		// Position 4 is the default here, in ClearClickListener, and in the restore in l.
		firstUnitSpinner.setSelection(4);
		firstUnitSpinner.setOnItemSelectedListener(itemListener);
		firstUnitSpinner.setOnTouchListener(editTouchListener);

		
		secondUnitSpinner = (ElMySpinner) k().findViewById(R.id.spwork_2);
		ArrayList<String> data2 = new ArrayList<String>();
		String[] tmpData2 = d().getStringArray(R.array.acomhs_edI);
		for (String string : tmpData2) {
			data2.add(String.valueOf(string));
		}
		secondUnitAdapter = new SpinnerAdapter(
				c(), 
				data2
				);
		secondUnitAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		secondUnitSpinner.setAdapter(secondUnitAdapter);
		secondUnitSpinner.setSelection(4);
		secondUnitSpinner.setOnTouchListener(editTouchListener);

		secondUnitSpinner.setOnItemSelectedListener(itemListener);
		

		selectedLabel1 = (TextView) k().findViewById(R.id.w_label_1);
		selectedLabel1.setOnClickListener(labelClickListener);
		selectedLabel1.setOnTouchListener(editTouchListener);
		
		// Under th_white the active label is white on dark, otherwise black on bright, which is
		// the inverse of the unselected colors set in ModeClickListener.
		if (appPreferences.getString("themes_preference", "th_dark").equals("th_white")) {
			selectedLabel1.setBackgroundResource(R.drawable.popup_full_dark);
			selectedLabel1.setTextColor(d().getColor(R.color.text_white));
		} else {
			selectedLabel1.setBackgroundResource(R.drawable.popup_full_bright);
			selectedLabel1.setTextColor(d().getColor(R.color.text_black));
		}
		
		selectedLabel = selectedLabel1;
		
		TextView selectedLabel2 = (TextView) k().findViewById(R.id.w_label_2);
		selectedLabel2.setOnClickListener(labelClickListener);
		selectedLabel2.setOnTouchListener(editTouchListener);
		
		TextView selectedLabel3 = (TextView) k().findViewById(R.id.w_label_3);
		selectedLabel3.setOnClickListener(labelClickListener);
		selectedLabel3.setOnTouchListener(editTouchListener);
		
		selectedLabel = selectedLabel1;

	}


	@Override
	public void l() {
		super.l();
		
		if (appPreferences.getBoolean("checkbox_vsd_preference", false)) {
			firstInput.setText(workPrefs.getString("w1", ""));
			secondInput.setText(workPrefs.getString("w2", ""));
			timeInput.setText(workPrefs.getString("wt", ""));
			firstUnitSpinner.setSelection(workPrefs.getInt("edw1",4));
			secondUnitSpinner.setSelection(workPrefs.getInt("edw2",4));
			timeUnitSpinner.setSelection(workPrefs.getInt("edwt",0));
			try {
				// The saved label id defaults to label 1. performClick runs ModeClickListener, so
				// the captions, unit lists and mode follow the restored label. If the id does not
				// yield a TextView, the exception path falls back to label 1.
				TextView selectedView = (TextView) k().findViewById(workPrefs.getInt("btn",R.id.w_label_1));
				selectedView.performClick();
				selectedLabel = selectedView;
			} catch (Exception e) {
				selectedLabel1.performClick();
				selectedLabel = selectedLabel1;
			}
		}
		
		recalculate(true);
		firstInput.requestFocus();
	}

	@Override
	public void n() {
		super.n();
		edited = false;
		SharedPreferences.Editor editor = workPrefs.edit();
		editor.putString("w1", firstInput.getText().toString());
		editor.putString("w2", secondInput.getText().toString());
		editor.putString("wt", timeInput.getText().toString());
		editor.putInt("btn", selectedLabel.getId());
		editor.putInt("edw1", firstUnitSpinner.getSelectedItemPosition());
		editor.putInt("edw2", secondUnitSpinner.getSelectedItemPosition());
		editor.putInt("edwt", timeUnitSpinner.getSelectedItemPosition());
		editor.commit();
	}

	/**
	 * Parses the three fields and converts the two values through calculator.toBaseUnit using
	 * their spinner positions. It then multiplies the time by a two-value formula chosen by mode.
	 * It returns at once when isRecalculate is false. Text that does not parse, such as an empty
	 * field or a lone ".", shows the error bar instead.
	 */
	void recalculate(boolean isRecalculate) {
		if (!isRecalculate) return;
		double data1 = 0;
		double data2 = 0;
		double data3 = 0;
		double result = 0;
		int index1 = firstUnitSpinner.getSelectedItemPosition();
		int index2 = secondUnitSpinner.getSelectedItemPosition();
		int indexTime = timeUnitSpinner.getSelectedItemPosition();
		
		try {
			data1 = calculator.toBaseUnit(Double.parseDouble(firstInput.getText().toString()), index1);
			data2 = calculator.toBaseUnit(Double.parseDouble(secondInput.getText().toString()), index2);
			data3 = Double.parseDouble(timeInput.getText().toString());
		} catch (NumberFormatException e) {
			showInputError();
			return;
		}
		
		// Both values must be positive and the time must be non-zero; a negative time still
		// passes.
		if ((data1 <= 0 || data2 <= 0 || data3 == 0)) {
			showInputError();
			return;
		}
		
		// time in seconds: minutes or hours are converted
		if (indexTime == 1) data3 = data3 * 60;
		else if (indexTime == 2) data3 = data3 * 3600;
		
		// Example: with converted values 2 and 4 and 30 entered under time position 1 (1800), mode
		// 1 gives 1800·2·4 = 14400, mode 2 gives 1800·4/4 = 1800 and mode 3 gives 1800·4·4 =
		// 28800. A mode outside 1 to 3 leaves the result at 0.
		switch (mode) {
			case 1:  result = data3 * (data1 * data2); break;
			case 2:  
				try {
					result = data3 * Math.pow(data1,2) / data2;
				} catch (NumberFormatException e) {
					resultView.setText("");
					return;
				}
				break;
			case 3:  
				try {
					result = data3 * Math.pow(data1,2) * data2; 
				} catch (NumberFormatException e) {
					resultView.setText("");
					return;
				}
				break;
		}
		
		// Formats the result with the work_symbol unit at accuracy 3, and formatTime renders it at
		// accuracy 5; the error bar is then hidden.
		resultView.setText(calculator.formatWithUnit(result, d().getString(R.string.work_symbol), 3));
		resultTimeView.setText(formatTime(result,5));
		errorBar.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		
	}
	
	
	/**
	 * Scales the value into one of two display magnitudes. Above 3,600,000 it is divided by
	 * 3,600,000 and tagged work_symbol3; otherwise it is divided by 3600 and tagged work_symbol1.
	 * For example, 7200 gives 2 with work_symbol1, 7,200,000 gives 2 with work_symbol3, and
	 * exactly 3,600,000 gives 1000 with work_symbol1.
	 */
	private String formatTime(double timeToFormat, int accuracy) {
		String timeRet = "";
		String letter = "";
		if (timeToFormat > 1000 * 60 * 60) {
			letter = d().getString(R.string.work_symbol3);
			timeToFormat = timeToFormat / (1000 * 60 * 60);
		} else {
			timeToFormat = timeToFormat / 3600;
			letter = d().getString(R.string.work_symbol1);
		}
		timeRet = calculator.formatNumber(timeToFormat,accuracy) + " " + letter;
		return timeRet;
	}
	
	/**
	 * Empties and hides both results, shows the error bar and lets validateAll fill it. It is
	 * called by ClearClickListener and by recalculate when input is bad.
	 */
	final void showInputError() {
		resultView.setText("");
		resultTimeView.setText("");
		resultView.setVisibility(View.GONE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}


	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		recalculate(edited);
	}

	/**
	 * Refills one of the two unit adapters in place. With situation 0 the first adapter gets
	 * acomhs_edV and the second gets acomhs_edI; with situation 1 they get acomhs_edI and
	 * acomhs_edR. Any other situation loads acomhs_edV. An adapter that is null, empty, or neither
	 * of the two is left unchanged.
	 */
	void fillUnits(int situation, ArrayAdapter adapter) {
		String data[] = d().getStringArray(R.array.acomhs_edV);
		if (adapter==null || adapter.getCount()==0) return;
		if (adapter.equals(firstUnitAdapter)) {
			switch (situation) {
				case 0: data = d().getStringArray(R.array.acomhs_edV); break;
				case 1: data = d().getStringArray(R.array.acomhs_edI); break;
			}
			adapter.clear();
			for (String string : data) {
				adapter.add(string);
			}
		} else if (adapter.equals(secondUnitAdapter)) {
			switch (situation) {
				case 0: data = d().getStringArray(R.array.acomhs_edI); break;
				case 1: data = d().getStringArray(R.array.acomhs_edR); break;
			}
			adapter.clear();
			for (String string : data) {
				adapter.add(string);
			}
		}
	}


}
