/*
 * Calculator screen that derives a three-phase motor's power factor from power, current and
 * voltage. e() binds the inputs, unit spinner, buttons and error icon; edits and spinner picks
 * lead to calculate, or for empty input straight to the error bar, and calculate shows either the
 * formatted result or the error bar via showInputError. l() may restore the last inputs and forces
 * one calculation, n() clears edited and saves the inputs, and q() closes any open error dialog.
 * The package's listener classes use the package-private fields to reset inputs or show that
 * dialog.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class MotorCosFragment2 extends CalcKeypadFragment implements TextWatcher {

	/**
	 * Set from the has_three_panes bool resource; when true the back button keeps its layout
	 * visibility and its clicks do nothing.
	 */
	boolean hasThreePanes = false;
	/**
	 * Private file named by mpfsave_name with keys ed, w, i and u; n() writes it and l() reads it.
	 */
	private SharedPreferences stateStore;
	private SharedPreferences defaultPrefs;
	ElMyEdit powerKwEdit, currentEdit, voltageEdit;
	ElMySpinner unitSpinner = null;
	private InputError errorBar;
	private TextView resultText = null;
	private NumberFormatter formatter = new NumberFormatter();
	/**
	 * Made visible only when calculate gets a power factor outside (0, 1]; tapping it opens
	 * errorDialog.
	 */
	ImageView errorIcon;
	/**
	 * Null until the error icon is first tapped; q() closes it when set.
	 */
	Dialog errorDialog;
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	    this.layoutRes = R.layout.motor_cos;
	    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
	    stateStore = c().getSharedPreferences(a(R.string.mpfsave_name),
	        Context.MODE_PRIVATE);
	}
	
	/**
	 * Binds every view found through k() and attaches this fragment as the text watcher of all
	 * three inputs.
	 */
	@Override
	public void e(Bundle bl) {
		super.e(bl);
		
		// Detect three-pane layout
	    if (this.d().getBoolean(R.bool.has_three_panes)) {
	      hasThreePanes = true;
	    }
	    Button button = (Button) this.k().findViewById(R.id.button_back);
	    if (!hasThreePanes) {
	      button.setVisibility(View.VISIBLE);
	    }
	    button.setOnClickListener(new CosBackButtonListener(this));
	    button = (Button) this.k().findViewById(R.id.button_clear);
	    button.setOnClickListener(new CosClearButtonListener(this));
	    errorIcon = (ImageView) this.k().findViewById(R.id.motorcos_err);
	    errorIcon.setOnClickListener(new ErrorIconClickListener(this));
	    resultText = (TextView) this.k().findViewById(R.id.tv_motorcos_res);
	    errorBar = (InputError) this.k().findViewById(R.id.errBar);
		powerKwEdit = (ElMyEdit) this.k().findViewById(R.id.et_cosmotor_kw);
		// TYPE_NULL keeps the system soft keyboard from opening; current and voltage are set up
		// alike.
		powerKwEdit.setInputType(InputType.TYPE_NULL);
		powerKwEdit.setOnTouchListener(this.focusTouchListener);
		powerKwEdit.setOnFocusChangeListener(this.focusChangeListener);
		powerKwEdit.addTextChangedListener(this);
		powerKwEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		currentEdit = (ElMyEdit) this.k().findViewById(R.id.et_cosmotor_i);
		currentEdit.setInputType(InputType.TYPE_NULL);
		currentEdit.setOnTouchListener(this.focusTouchListener);
		currentEdit.setOnFocusChangeListener(this.focusChangeListener);
		currentEdit.addTextChangedListener(this);
		currentEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		voltageEdit = (ElMyEdit) this.k().findViewById(R.id.et_cosmotor_u);
		voltageEdit.setInputType(InputType.TYPE_NULL);
		voltageEdit.setOnTouchListener(this.focusTouchListener);
		voltageEdit.setOnFocusChangeListener(this.focusChangeListener);
		voltageEdit.addTextChangedListener(this);
		voltageEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		unitSpinner = (ElMySpinner) this.k().findViewById(R.id.motorcos_ed);
		ArrayAdapter<String>adapter = new SpinnerAdapter(c(),
	          	d().getStringArray(R.array.motor_pow_ed));
	    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		unitSpinner.setAdapter(adapter);
		unitSpinner.setOnTouchListener(this.editTouchListener);
		unitSpinner.setOnItemSelectedListener(new CosSpinnerListener(this));
	}

	/**
	 * Restores the saved inputs only when checkbox_vsd_preference is on, then calls
	 * calculate(true) so a result appears once even while edited is still false.
	 */
	@Override
	public void l() {
		super.l();
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			unitSpinner.setSelection(stateStore.getInt("ed", 0));
			currentEdit.setText(stateStore.getString("i", ""));
			voltageEdit.setText(stateStore.getString("u", ""));
			powerKwEdit.setText(stateStore.getString("w", ""));
		}
		powerKwEdit.requestFocus();
		calculate(true);
	}
	
	/**
	 * Clears edited so later text changes skip calculation, then commits the spinner position and
	 * the three fields under the same keys l() reads.
	 */
	@Override
	public void n() {
		super.n();
		this.edited = false;
		// We need an Editor object to make preference changes.
		SharedPreferences.Editor editor = stateStore.edit();
		editor.putInt("ed", unitSpinner.getSelectedItemPosition());
		editor.putString("w", powerKwEdit.getText().toString());
		editor.putString("i", currentEdit.getText().toString());
		editor.putString("u", voltageEdit.getText().toString());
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
	 * Empty or lone-dot text cannot be parsed, so it shows the error state without calling
	 * calculate.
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
	 * Computes the power factor as power·1000 / (√3·voltage·current), scaling power by 0.746 first
	 * at any spinner position but 0; does nothing when is_edited is false. Example at position 0:
	 * power 10, current 20, voltage 400 gives 10000 / 13856 ≈ 0.72.
	 */
	void calculate(boolean is_edited) {
		if (is_edited){
			double w,u,ia,cosf;
			try {
				w = Double.parseDouble(powerKwEdit.getText().toString());
				ia = Double.parseDouble(currentEdit.getText().toString());
				u = Double.parseDouble(voltageEdit.getText().toString());
			} catch (Exception e) {
				showInputError();
				return;
			}
			// A zero in any input would make the result zero or infinite, so it goes straight to
			// the error state.
			if (ia != 0 && u != 0 && w != 0) {
				int spinnerposition = unitSpinner.getSelectedItemPosition();
				try {
					if (spinnerposition == 0) {
						cosf = w*1000/(ia*(u*(Math.sqrt(3))));
					} else {
						cosf = w*1000*0.746/(ia*(u*(Math.sqrt(3))));
					}
				} catch (Exception e) {
					cosf = 0;
				}
				// A valid power factor lies in (0, 1]; e.g. power 10, current 5, voltage 400 gives
				// about 2.89, which shows both the error icon and the error bar.
				if (cosf <= 0 || cosf > 1) {
					errorIcon.setVisibility(View.VISIBLE);
					showInputError();
				} else {
					errorIcon.setVisibility(View.INVISIBLE);
					resultText.setText(formatter.format(cosf, 2));
					errorBar.setVisibility(View.GONE);
					resultText.setVisibility(View.VISIBLE);
				}
			} else {
				showInputError();
			}
		}
    }
	
	/**
	 * Cancels and dismisses any error dialog so it does not stay on screen after this call.
	 */
	@Override
	public void q() {
	   super.q();
	   if (errorDialog != null ) {
			errorDialog.cancel();
			errorDialog.dismiss();
		}
	}	
}
