/*
 * Computes the ratio of the second input to the first, scaled by 0.746 when the spinner is off
 * position 0, and shows it as a fraction and as a percentage. When an input is missing or zero, or
 * the ratio falls outside (0, 1], the error bar is shown instead. Both edit fields report text
 * changes to this fragment's own onTextChanged, and the spinner's listener also calls calculate
 * with the inherited edited flag. n() writes the field texts and spinner position to a private
 * preferences file, and l() reads them back only when checkbox_vsd_preference is on. Tapping the
 * error icon opens an alert dialog, which q() closes.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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

public class MotorEfficiencyFragment extends CalcKeypadFragment implements TextWatcher {
	
	private SharedPreferences defaultPrefs;
	private SharedPreferences savedPrefs;
	/**
	 * Set in e() from the has_three_panes resource. When it is false, the back button is made
	 * visible and its click calls finish() on c().
	 */
	boolean threePanes = false;
	private InputError errorBar;
	private NumberFormatter formatter = new NumberFormatter();
	
	ElMyEdit inputEdit;
	ElMyEdit mechEdit;
	ElMySpinner mechSpinner = null;
	ImageView errorIcon;
	Dialog dialog;
	private TextView resultText = null;

	/**
	 * Blanks and hides the result, shows the error bar and passes it to the inherited validateAll.
	 * Every failed or incomplete input ends here.
	 */
	final void showInputError(){
		resultText.setText("");
		resultText.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}
	
	/**
	 * Does nothing unless edited is true. Both fields are parsed again on each call, so a change
	 * to either field or to the spinner uses the current text. A parse failure, such as on an
	 * empty field, shows the error display instead.
	 */
	private void calculate(boolean edited){
		if (edited) {
			double pe, pm, res;
			try {
				pe = Double.parseDouble(inputEdit.getText().toString());
				pm =  Double.parseDouble(mechEdit.getText().toString());
			} catch (Exception e) {
				showInputError();
				return;
			}
			// A zero in either field would give a ratio of 0 or divide by zero, so that case goes
			// straight to the error display.
			if ((pe != 0) && (pm != 0)){
				// Example: pe = 10 and pm = 8 at position 0 give 0.8; pe = 10 and pm = 10 at
				// another position give 10 × 0.746 / 10 = 0.746.
				if (mechSpinner.getSelectedItemPosition() == 0){
					res = (pm/pe);
				} else {
					res = (pm*0.746/pe);
				}
				// Only ratios in (0, 1] are shown; 0.8 appears as the fraction and as 80 %. Any
				// other value shows the error icon, so the user can open the explanatory dialog.
				if ((res > 0) && (res <=1)){
					errorIcon.setVisibility(View.INVISIBLE);
					String effres = formatter.format(res, 2);
					String effper = formatter.format(res*100, 2);
					resultText.setText(effres + " | " + effper  + " %");
					errorBar.setVisibility(View.GONE);
					resultText.setVisibility(View.VISIBLE);
				} else {
					errorIcon.setVisibility(View.VISIBLE);
					showInputError();
				}
			} else {
				showInputError();
			}
		};
	}
	

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.motor_efficiency;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.mnmsave_name), Context.MODE_PRIVATE);
	}

	/**
	 * Finds the views and attaches every listener. The result text, error bar and inputs are
	 * looked up after the clear button and error icon listeners are set, but before either can be
	 * clicked.
	 */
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
				// edited is cleared before the reset, so the onTextChanged and onItemSelected
				// calls it fires pass false to calculate, which then does nothing.
				MotorEfficiencyFragment.this.edited = false;
				inputEdit.setText("");
				mechEdit.setText("");
				mechSpinner.setSelection(0);
				mechEdit.requestFocus();
				errorIcon.setVisibility(View.INVISIBLE);
				showInputError();
			}

		});
		
		errorIcon = (ImageView) k().findViewById(R.id.motoreff_err);
		// The icon is made visible only when the ratio falls outside (0, 1]. Each tap builds a new
		// alert and keeps it in dialog so q() can close it.
		errorIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = new AlertDialog.Builder(c())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(R.string.meffform_error)
				.setPositiveButton(R.string.buttons_Ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								return;
							}
						}).create();
				dialog.show();
				return;
			}

		});
		resultText = (TextView) k().findViewById(R.id.tv_motoreff_res);
		errorBar = (InputError) k().findViewById(R.id.errBar);		
		inputEdit = (ElMyEdit) k().findViewById(R.id.et_motor_inp);
		// TYPE_NULL keeps the system keyboard from opening; input arrives through the inherited
		// focusTouchListener and focusChangeListener.
		inputEdit.setInputType(InputType.TYPE_NULL);
		inputEdit.setOnTouchListener(focusTouchListener);
		inputEdit.setOnFocusChangeListener(focusChangeListener);
		inputEdit.addTextChangedListener(this);
		inputEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		mechEdit = (ElMyEdit) k().findViewById(R.id.et_motor_mech);
		mechEdit.setInputType(InputType.TYPE_NULL);
		mechEdit.setOnTouchListener(focusTouchListener);
		mechEdit.setOnFocusChangeListener(focusChangeListener);
		mechEdit.addTextChangedListener(this);
		mechEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		mechSpinner = (ElMySpinner) k().findViewById(R.id.motormech_ed);
		ArrayAdapter adapterED = new SpinnerAdapter(c(), d().getStringArray(R.array.motor_pow_ed));
		adapterED.setDropDownViewResource(R.layout.spinner_dropdown_item);
		mechSpinner.setAdapter(adapterED);
		mechSpinner.setOnTouchListener(editTouchListener);
		// Changing the spinner rescales the same field values, so the result is recalculated with
		// the current edited flag.
		mechSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				MotorEfficiencyFragment.this.calculate(MotorEfficiencyFragment.this.edited);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}


	/**
	 * The restoring setText calls run onTextChanged with whatever edited holds, and n() leaves
	 * edited false. The explicit calculate(true) therefore ensures a result, or the error display
	 * when fields are empty, whenever the screen returns.
	 */
	@Override
	public void l() {
		super.l();
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			inputEdit.setText(savedPrefs.getString("pe", ""));		
			mechEdit.setText(savedPrefs.getString("pm", ""));
			mechSpinner.setSelection(savedPrefs.getInt("edw", 0));
		}
		mechEdit.requestFocus();
		calculate(true);
	}


	/**
	 * Clears edited and commits both field texts and the spinner position under keys pe, pm and
	 * edw, the same keys l() reads. commit() writes synchronously.
	 */
	@Override
	public void n() {
		super.n();
		edited = false;
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putString("pe", inputEdit.getText().toString());
		ed.putString("pm", mechEdit.getText().toString());
		ed.putInt("edw", mechSpinner.getSelectedItemPosition());
		ed.commit();
	}


	@Override
	public void afterTextChanged(Editable s) {		
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}


	/**
	 * Only the text of the field that changed is checked here. If the other field is blank,
	 * calculate's parse catches it and shows the error display.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (("".equals(s.toString())) || (".".equals(s.toString()))){
			showInputError();
			return;
		} else {
			calculate(edited);
			return;
		}
	}
	
	/**
	 * dialog stays null until the error icon is tapped, so nothing is closed if no alert was ever
	 * opened.
	 */
	@Override
	public void q() {
		super.q();
		if (dialog != null) {
			dialog.cancel();
			dialog.dismiss();
		}
	}

}
