/*
 * Calculator screen that derives a motor's apparent power in kVA from power, power factor and
 * efficiency. e() binds the fields and spinner; the power field reports to this fragment's
 * onTextChanged, while the power-factor and efficiency fields use their own watchers that also
 * refuse values above 1. Valid edits and spinner picks lead to calculate, which shows the result
 * with a kVA suffix or the error bar through showInputError. l() may restore the last inputs and
 * forces one calculation, and n() clears edited and saves them.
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

public class MotorKvaFragment extends CalcKeypadFragment implements
		TextWatcher {

	/**
	 * Set from the has_three_panes bool resource; when true the back button keeps its layout
	 * visibility and its clicks do nothing.
	 */
	boolean hasThreePanes = false;
	
	/**
	 * Package-private so the clear listener and the two field watchers can reach them.
	 */
	ElMyEdit powerKwEdit, cosEdit, efficiencyEdit;
	ElMySpinner unitSpinner = null;
	private InputError errorBar;
	private TextView resultText = null;
	/**
	 * Text of each field just before its latest change, kept by the watchers to undo a value above
	 * 1.
	 */
	String previousCos = "";
	String previousKpd = "";
	/**
	 * Private file named by mkvasave_name with keys ed, w, kpd and cos; written in n() and read in
	 * l().
	 */
	private SharedPreferences stateStore;
	private SharedPreferences defaultPrefs;
	private NumberFormatter formatter = new NumberFormatter();
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	    this.layoutRes = R.layout.motor_kva;
	    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
	    stateStore = c().getSharedPreferences(a(R.string.mkvasave_name),
	        Context.MODE_PRIVATE);
	}
	
	@Override
	public void e(Bundle bl) {
		super.e(bl);
		
		// Detect three-pane layout
	    if (this.d().getBoolean(R.bool.has_three_panes)) {
	      hasThreePanes = true;
	    }
	    Button button = (Button) k().findViewById(R.id.button_back);
	    if (!hasThreePanes) {
	      button.setVisibility(View.VISIBLE);
	    }
	    button.setOnClickListener(new BackButtonListener2(this));
	    button = (Button) k().findViewById(R.id.button_clear);
	    button.setOnClickListener(new ClearButtonListener2(this));
	    errorBar = (InputError) k().findViewById(R.id.errBar);
	    resultText = (TextView) k().findViewById(R.id.tv_motorkva_res);
		
		powerKwEdit = (ElMyEdit) k().findViewById(R.id.et_kvamotor_kw);
		powerKwEdit.setInputType(InputType.TYPE_NULL);
		powerKwEdit.setOnTouchListener(this.focusTouchListener);
		powerKwEdit.setOnFocusChangeListener(this.focusChangeListener);
		powerKwEdit.addTextChangedListener(this);
		powerKwEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		cosEdit = (ElMyEdit) k().findViewById(R.id.et_kvamotor_cos);
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(this.focusTouchListener);
		cosEdit.setOnFocusChangeListener(this.focusChangeListener);
		// No text watcher yet; the power-factor and efficiency watchers are attached at the end of
		// e().
		cosEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		efficiencyEdit = (ElMyEdit) k().findViewById(R.id.et_kvamotor_kpd);
		efficiencyEdit.setInputType(InputType.TYPE_NULL);
		efficiencyEdit.setOnTouchListener(this.focusTouchListener);
		efficiencyEdit.setOnFocusChangeListener(this.focusChangeListener);
		efficiencyEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		unitSpinner = (ElMySpinner) k().findViewById(R.id.motorkva_ed);
		ArrayAdapter<String>adapter = new SpinnerAdapter(c(),
		          d().getStringArray(R.array.motor_pow_ed));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		unitSpinner.setAdapter(adapter);
		unitSpinner.setOnTouchListener(this.editTouchListener);
		unitSpinner.setOnItemSelectedListener(new KvaSpinnerListener(this));
		
		cosEdit.addTextChangedListener(new KvaCosTextWatcher(this));
		efficiencyEdit.addTextChangedListener(new KvaEfficiencyTextWatcher(this));
	}


	/**
	 * Restores saved inputs only when checkbox_vsd_preference is on, then forces one calculation
	 * with calculate(true) regardless of edited.
	 */
	@Override
	public void l() {
		super.l();
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			unitSpinner.setSelection(stateStore.getInt("ed", 0));
			cosEdit.setText(stateStore.getString("cos", ""));
			efficiencyEdit.setText(stateStore.getString("kpd", ""));
			powerKwEdit.setText(stateStore.getString("w", ""));
		}
		powerKwEdit.requestFocus();
		calculate(true);
	}
	
	/**
	 * Clears edited so later text changes skip calculation, then commits the spinner position and
	 * three fields under the keys l() reads.
	 */
	@Override
	public void n() {
		super.n();
		this.edited = false;
		// We need an Editor object to make preference changes.
		SharedPreferences.Editor editor = stateStore.edit();
		editor.putInt("ed", unitSpinner.getSelectedItemPosition());
		editor.putString("w", powerKwEdit.getText().toString());
		editor.putString("kpd", efficiencyEdit.getText().toString());
		editor.putString("cos", cosEdit.getText().toString());
		editor.commit();
	}
	
	/**
	 * Only hides the result and shows the error bar with validateAll's
	 * messages.
	 */
	final void showInputError() {
	   this.resultText.setText("");
	   this.resultText.setVisibility(View.INVISIBLE);
	   errorBar.setVisibility(View.VISIBLE);
	   validateAll(errorBar);
	}
	
	/**
	 * Handles only the power field; empty or lone-dot text goes straight to the error state.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			showInputError();
		} else {
			calculate(edited);
		}	
	}
	
	@Override
	public void afterTextChanged(Editable s) {		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	/**
	 * Computes apparent power as power / (power factor · efficiency), scaling power by 0.746 first
	 * at any spinner position but 0; skipped when is_edited is false. Example at position 0: 7.5,
	 * 0.85 and 0.9 give 7.5 / 0.765 ≈ 9.80 kVA.
	 */
	void calculate(boolean is_edited) {
		if (is_edited){
			double w,cosf,kpd,result;
			
			try {
			
				w = Double.parseDouble(powerKwEdit.getText().toString());
				cosf = Double.parseDouble(cosEdit.getText().toString());
				kpd = Double.parseDouble(efficiencyEdit.getText().toString());
			} catch (Exception e) {
				// A field that fails to parse, such as an empty one, gives the error state without
				// a result.
				showInputError();
				return;
			}
			// A zero power factor or efficiency would divide by zero, and zero power is rejected
			// likewise, so each shows the error bar.
			if (cosf != 0 && kpd != 0 && w != 0) {
				int spinnerposition = unitSpinner.getSelectedItemPosition();
				if (spinnerposition == 0) {
					result = w/(cosf*kpd);
				} else {
					result = w*0.746/(cosf*kpd);
				}
				// The result itself is not range-checked; the two watchers revert power factor and
				// efficiency values above 1.
				resultText.setText(formatter.format(result, 2) + " kVA");
				errorBar.setVisibility(View.GONE);
				resultText.setVisibility(View.VISIBLE);
			} else {
				showInputError();
			}
		}
    }	
 }
