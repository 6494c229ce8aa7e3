/*
 * Estimates a motor power in kW from four numeric fields, adds a reserve factor that depends on
 * the size of the result, and also shows that value times 1.34 with an HP suffix. hEdit,
 * lengthEdit and workEdit report text changes to this fragment's own onTextChanged. kpdEdit has
 * its own anonymous watcher, which also rejects values above 1.0 by restoring previousText, saved
 * in its beforeTextChanged. Every path ends in calculate, which acts only when the inherited
 * edited flag is set or when l() passes true. n() saves the field texts to a private preferences
 * file, and l() reloads them only when checkbox_vsd_preference is on.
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

public class MotorPumpFragment extends CalcKeypadFragment implements TextWatcher {
	
	/**
	 * Set in e() from has_three_panes. When it is false, the back button is made visible and its
	 * click calls finish() on c().
	 */
	boolean threePanes = false;
	private TextView resultText = null;
	private TextView resultHpText = null;
	/**
	 * Text of kpdEdit just before its latest change, kept so that an entry above 1.0 can be put
	 * back.
	 */
	String previousText = "";
	private SharedPreferences defaultPrefs;
	private SharedPreferences savedPrefs;
	
	ElMyEdit hEdit;
	ElMyEdit lengthEdit;
	ElMyEdit kpdEdit;
	ElMyEdit workEdit;
	
	private InputError errorBar;
	private NumberFormatter formatter = new NumberFormatter();
	
	/**
	 * The kW line is emptied and hidden, while the HP line is only emptied and keeps its
	 * visibility.
	 */
	final void showInputError(){
		resultText.setText("");
		resultText.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
		resultHpText.setText("");
	}
	
	/**
	 * Does nothing unless edited is true. All four fields are parsed from their current text, and
	 * any parse failure, such as an empty field, shows the error display.
	 */
	private void calculate(boolean edited){
		if (edited) {
			double hh, ll, kpd, work, power, resHp;
			try {
				hh = Double.parseDouble(hEdit.getText().toString());
				ll = Double.parseDouble(lengthEdit.getText().toString());
				kpd =  Double.parseDouble(kpdEdit.getText().toString());
				work =  Double.parseDouble(workEdit.getText().toString());
			} catch (Exception e) {
				showInputError();
				return;
			}
			// Every value must be non-zero. kpd is a divisor, and a zero anywhere else would give
			// zero power, so both cases show the error display.
			if ((kpd != 0) && (hh!=0) && (ll!=0) && (work !=0)){
				// hydraulic power, then a reserve factor that shrinks as the motor gets bigger
				power = hh/1000 * ll * (work/3.6) * 9.81/(1000*kpd);
				// Example: hh = 1000, ll = 10, work = 36 and kpd = 0.5 give 1 × 10 × 10 × 9.81 /
				// 500 = 1.962. That is below 7.5, so it becomes 2.3544. Results of 40 and above
				// get the smallest factor, 1.1.
				if (power < 7.5){
					power = power * 1.2;
				} else {
					if ((power > 7.5) && (power < 40)){
						power = power * 1.15;
					} else {
						power = power * 1.1;
					}
				}
				// Continuing the example, 2.3544 × 1.34 ≈ 3.15, which shows with one decimal and
				// the HP suffix. The kW line uses two decimals.
				resHp = power * 1.34;
				resultText.setText(formatter.format(power, 2) + " kW");
				resultHpText.setText(formatter.format(resHp, 1) + " HP");			
				errorBar.setVisibility(View.GONE);
				resultText.setVisibility(View.VISIBLE);
			} else {
				showInputError();
			}
		};
	}

	
	/**
	 * Picks the motor_power_pump layout and opens the default preferences and the private file
	 * named by mpumpsave_name. l() and n() use both.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.motor_power_pump;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.mpumpsave_name), Context.MODE_PRIVATE);
	}

	/**
	 * Finds the views and attaches the listeners. TYPE_NULL on each field keeps the system
	 * keyboard closed, so input comes through the inherited touch and focus listeners.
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
				// edited is cleared before the fields are blanked, so any calculate call reached
				// during the reset does nothing. The empty texts also trigger the error display
				// through the watchers.
				MotorPumpFragment.this.edited = false;
				hEdit.setText("");
				workEdit.setText("");
				lengthEdit.setText("");
				kpdEdit.setText("");
				hEdit.requestFocus();
				showInputError();
			}

		});
		
		errorBar = (InputError) k().findViewById(R.id.errBar);
		resultText = (TextView) k().findViewById(R.id.tv_pump_res);
		resultHpText = (TextView) k().findViewById(R.id.tv_pump_resh);
		workEdit = (ElMyEdit) k().findViewById(R.id.et_pump_work);
		workEdit.setInputType(InputType.TYPE_NULL);
		workEdit.setOnTouchListener(focusTouchListener);
		workEdit.setOnFocusChangeListener(focusChangeListener);
		// workEdit, lengthEdit and hEdit share this fragment as their watcher, so each runs the
		// plain empty-check-then-calculate path. kpdEdit gets the range-checking watcher below.
		workEdit.addTextChangedListener(this);
		workEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		lengthEdit = (ElMyEdit) k().findViewById(R.id.et_pump_l);
		lengthEdit.setInputType(InputType.TYPE_NULL);
		lengthEdit.setOnTouchListener(focusTouchListener);
		lengthEdit.setOnFocusChangeListener(focusChangeListener);
		lengthEdit.addTextChangedListener(this);
		lengthEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		hEdit = (ElMyEdit) k().findViewById(R.id.et_pump_h);
		hEdit.setInputType(InputType.TYPE_NULL);
		hEdit.setOnTouchListener(focusTouchListener);
		hEdit.setOnFocusChangeListener(focusChangeListener);
		hEdit.addTextChangedListener(this);
		hEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		hEdit.requestFocus();
		kpdEdit = (ElMyEdit) k().findViewById(R.id.et_pump_kpd);
		kpdEdit.setInputType(InputType.TYPE_NULL);
		kpdEdit.setOnTouchListener(focusTouchListener);
		kpdEdit.setOnFocusChangeListener(focusChangeListener);
		kpdEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		kpdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Saves the text before the edit, so onTextChanged can restore it when the new
				// value exceeds 1.0.
				MotorPumpFragment.this.previousText = MotorPumpFragment.this.kpdEdit.getText().toString();			
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (("".equals(s.toString())) || (".".equals(s.toString()))){
					showInputError();
					return;
				} else {
					// After the saved text is put back, focus is cleared and requested again on
					// the field. calculate still runs afterwards with the current edited flag.
					if (Float.parseFloat(MotorPumpFragment.this.kpdEdit.getText().toString()) > 1.0 ){
						showToast(R.string.no_kpd);		
						MotorPumpFragment.this.kpdEdit.setText(MotorPumpFragment.this.previousText);
						MotorPumpFragment.this.kpdEdit.clearFocus();
						MotorPumpFragment.this.kpdEdit.requestFocus();
				    }
					calculate(MotorPumpFragment.this.edited);
					return;
				}				
			}

		});
	}


	/**
	 * Restores the four saved texts only when checkbox_vsd_preference is on. It then calls
	 * calculate(true), because n() left edited false, so the watchers fired by those setText calls
	 * would not calculate.
	 */
	@Override
	public void l() {
		super.l();
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			hEdit.setText(savedPrefs.getString("h", ""));		
			kpdEdit.setText(savedPrefs.getString("kpd", ""));		
			lengthEdit.setText(savedPrefs.getString("l", ""));
			workEdit.setText(savedPrefs.getString("work", ""));
		}
		calculate(true);
	}


	/**
	 * Clears edited and commits the four texts under keys h, kpd, l and work, the keys l() reads
	 * back. commit() writes synchronously.
	 */
	@Override
	public void n() {
		super.n();
		edited = false;
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putString("h", hEdit.getText().toString());
		ed.putString("kpd", kpdEdit.getText().toString());
		ed.putString("l", lengthEdit.getText().toString());
		ed.putString("work", workEdit.getText().toString());
		ed.commit();
	}

	
	/**
	 * Checks only the field that changed. A blank value in another field is caught by the parse in
	 * calculate.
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


	@Override
	public void afterTextChanged(Editable s) {			
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}
	
}
