/*
 * Calculates a rating in amperes labelled aM or gG/gL, plus a wire diameter and cross-section,
 * from load data entered in one of two modes: power mode derives current from power, and current
 * mode derives power from current. e() binds the views, spinners, radio buttons and the separate
 * watcher and listener classes; those classes call back into powerFromCurrent, currentFromPower,
 * updateResults and showError through package-visible fields. updateResults chains three
 * calculator steps, starting from the current field, the start value and the spinner positions,
 * and writes three result views; showError blanks them. l() restores inputs from a private
 * preference store when the checkbox_vsd_preference setting is on, and n() always saves them
 * there.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class WireSafetyFragment extends CalcKeypadFragment {
	
	  /**
	   * Default shared preferences, read only for the checkbox_vsd_preference flag. That flag
	   * decides whether e() resets to power mode and whether l() restores saved input.
	   */
	  private SharedPreferences defaultPrefs;
	  /**
	   * Private store named by R.string.safetysave_name; n() writes the keys rbi, rbp, mat, sort,
	   * start, var, i, p, u, cos, kpd and etstart, and l() reads the same keys back.
	   */
	  private SharedPreferences savedPrefs;
	
		/**
		 * Set in e() from the has_three_panes resource; while it is false the back button is shown
		 * and BackClickListener calls finish().
		 */
		boolean hasThreePanes = false;
		/**
		 * Mode flags read by the cos phi, efficiency and voltage watchers. currentModeSelected
		 * makes them derive power from current, and powerModeSelected makes them derive current
		 * from power; current mode wins if both are set. l() and ResetClickListener set them, and
		 * the defaults match the power radio.
		 */
		boolean currentModeSelected = false;
		boolean powerModeSelected = true;
		
		/**
		 * Shared calculator that the watchers and updateResults call for every derived value and
		 * result string.
		 */
		NumberFormatter calculator = new NumberFormatter();
		  
		ElMySpinner variantSpinner = null;
		ElMySpinner materialSpinner = null;
		ElMySpinner startSpinner = null;
		ElMySpinner currentTypeSpinner = null;

		RadioButton currentRadio, powerRadio;
		
		ElMyEdit startEdit = null;
		ElMyEdit currentEdit = null;
		ElMyEdit voltageEdit = null;
		ElMyEdit powerEdit = null;
		ElMyEdit kpdEdit = null;
		ElMyEdit cosEdit = null;
		
		/**
		 * Rows shown or hidden by mode and variant: l() hides the cos phi, power and start rows in
		 * current mode, and VariantSelectedListener hides the start row for variant item 1.
		 */
		TableRow kwStartRow, cosRow, powerRow;
		
		/**
		 * Shown for invalid input by showError(0); hidden on success and by showError with any
		 * other tag.
		 */
		private InputError errorBar;
		private TextView resultDiameterView;
		private TextView resultAreaView;

		private TextView resultCurrentView;

		/**
		 * Text of the cos phi and efficiency fields captured before each edit, and restored by
		 * their watchers when a value above 1 is entered.
		 */
		String previousCos = "", previousKpd = "";
				
		/**
		 * Derives power from the current, voltage, cos phi and efficiency fields. Returns 0 when a
		 * field fails to parse, when current or voltage is not positive, or when cos phi or
		 * efficiency is exactly 0; only the last case also shows error 0.
		 */
		final double powerFromCurrent() {
			
			final double voltage, current, efficiency, cosPhi;
			double i = 0;
			
			try {
				current = Double.parseDouble(currentEdit.getText().toString());
				voltage = Double.parseDouble(voltageEdit.getText().toString());
				cosPhi = Double.parseDouble(cosEdit.getText().toString());
				efficiency = Double.parseDouble(kpdEdit.getText().toString());
			} catch (Exception e){
				// A parse failure returns 0 silently; the watchers have already turned an empty or
				// lone-dot value in their own field into error 0.
				return i;
			}
			
			if ((current <= 0) || (voltage <= 0))
				return 0;
			
			// Only an exact 0 is caught here; negative cos phi or efficiency values pass on to the
			// calculator.
			if ((cosPhi == 0) || (efficiency == 0)){
				showError(0);
				return i;
			}
			
			// Current-type items 0 and 1 share the four-argument calculator.c, and every later
			// item uses calculator.a.
			switch (currentTypeSpinner.getSelectedItemPosition()) {
				case (0): 
				case (1): {
					i = calculator.c(current, cosPhi, efficiency, voltage);
					break;
				}
				default: {
					i = calculator.a(current, cosPhi, efficiency, voltage);
					break;
				}
			}
			
			return i;
		}
		
		/**
		 * Derives current from the given power text, with the same zero-return and error rules as
		 * powerFromCurrent().
		 */
		double currentFromPower(final String powerText) {
			
			final double pp , voltage, current, efficiency, cosPhi;
			double i = 0;
			
			try {
				// Power comes from the argument rather than from a field; every caller passes
				// powerEdit's text.
				pp = (Double.parseDouble(powerText));
				voltage = Double.parseDouble(voltageEdit.getText().toString());
				cosPhi = Double.parseDouble(cosEdit.getText().toString());
				efficiency = Double.parseDouble(kpdEdit.getText().toString());
			} catch (Exception e){
				return i;
			}
			
			if ((pp <= 0) || (voltage <= 0))
				return 0;
				
			if ((cosPhi == 0) || (efficiency == 0)){
				showError(0);
				return i;
			}
			
			// Splits on the current-type spinner like powerFromCurrent: items 0 and 1 go to
			// singlePhaseCurrent, and every later item goes to threePhaseCurrent.
			switch (currentTypeSpinner.getSelectedItemPosition()) {
				case (0): 
				case (1): {
					i = calculator.singlePhaseCurrent(pp, cosPhi, efficiency, voltage);
					break;
				}
				default: {
					i = calculator.threePhaseCurrent(pp, cosPhi, efficiency, voltage);
					break;
				}
			}
			
			return i;
		}

		
		/**
		 * Recomputes the three result views only when update is true; the watchers and listeners
		 * pass the inherited edited flag, while l() passes true. Any unusable input ends in
		 * showError and a return, which leaves the result views cleared.
		 */
		void updateResults(boolean update) {
			
			if (!update){
				return;
			}
	
			// Start value; it stays 1 unless variant item 0 is selected and the start field holds
			// a non-zero number.
			double maxMoment = 1;
			
			final double current, maxWorkMoment, workCur, voltage;
			final int material, variant;
			double diameter = 0d;
			double crossSectionArea = 0d;
			StringBuilder result = new StringBuilder();
			 
			 try {
					// A start value of 0 becomes 1, so variant 0 with start 0 is handled exactly
					// like start 1. A start field that fails to parse shows error 0, but only at
					// item 0.
					if (variantSpinner.getSelectedItemPosition() == 0){
							maxMoment = Double.parseDouble(startEdit.getText().toString());
							if (maxMoment == 0)
								maxMoment = 1;
					}
				} catch (Exception e){
					showError(0);
					return;
				}
				
				/**
				 * Парсинг тока и мощности
				 */
				try {
					// The local named voltage is read from the power field. It must parse even
					// when that field is disabled, but it must be positive only while the field is
					// enabled.
					current = Double.parseDouble(currentEdit.getText().toString());
					voltage = Double.parseDouble(powerEdit.getText().toString());
				} catch (Exception e){						
					showError(0);
					return;
				}
				
				// Current must be positive because every later calculator step starts from it.
				if (current <= 0){
					showError(0);
					return;
				}
				
				if ((voltage <= 0) && powerEdit.isEnabled()){
					showError(0);
					return;
				}
				
				/**
				 * Расчет
				 */
				variant = variantSpinner.getSelectedItemPosition();
				material = materialSpinner.getSelectedItemPosition();
					
				// The value returned here is the first result; 0 shows the no_data message through
				// showError(1) instead of results.
				maxWorkMoment = calculator.a(current, maxMoment, startSpinner.getSelectedItemPosition(), variant);
				if (maxWorkMoment == 0) {
					showError(1);
					return;
				}
				
				// workCur uses the same inputs as the first result and feeds calculator.b with the
				// material position to give the diameter; diameterToSection then turns that
				// diameter into the area.
				workCur = calculator.b(current, maxMoment, startSpinner.getSelectedItemPosition(), variant);
				
				diameter = calculator.b(workCur, material);
				crossSectionArea = calculator.diameterToSection(diameter);
				
				/**
				 * Формирование результатов
				 */
				if ((variant != 1) && (maxMoment != 1))
					result.append("aM");
				else
					result.append("gG/gL");
				// The label just appended is aM only when the variant is not item 1 and the start
				// value differs from 1; for example, variant 0 with start 5 gives aM, and variant
				// 1 or start 1 gives gG/gL.
				result.append(" ");
				result.append(calculator.c(maxWorkMoment, 2));
				result.append(" A");
				
				resultCurrentView.setText(result);
				
				result = new StringBuilder();
				result.append(calculator.c(diameter, 2));
				result.append(" mm");
				resultDiameterView.setText(result);
				
				result = new StringBuilder();
				result.append(calculator.c(crossSectionArea, 3));
				result.append(" mm\u00b2");
				resultAreaView.setText(result);
				
				// Success hides the error bar and shows the first result view again, undoing what
				// showError(0) did.
				errorBar.setVisibility(View.GONE);
				resultCurrentView.setVisibility(View.VISIBLE);
		}

		/**
		 * Tag 0 marks invalid input: it blanks and hides the first result, shows the error bar and
		 * passes the bar to the inherited validateAll. Any other tag hides the bar and shows the
		 * no_data string instead. Both paths clear the diameter and area views.
		 */
		void showError(int tag) {
			
			switch (tag){
			case 0: {
				resultCurrentView.setText("");
				resultCurrentView.setVisibility(View.INVISIBLE);
				errorBar.setVisibility(View.VISIBLE);
				validateAll(errorBar);
				break;
			}
			default: {
				errorBar.setVisibility(View.GONE);
				resultCurrentView.setVisibility(View.VISIBLE);
				resultCurrentView.setText(d().getString(R.string.no_data));
				break;
			}
			}
			resultDiameterView.setText("");
			resultAreaView.setText("");
		}
		
		/**
		 * Sets layoutRes to the safety layout and opens both preference stores; e(), l() and n()
		 * read defaultPrefs or savedPrefs, so this must run before them.
		 */
		@Override
		public void d(Bundle savedInstanceState) {
		  super.d(savedInstanceState);
		  
		  layoutRes = R.layout.other_safety_device;
		   
		  defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		  savedPrefs = c().getSharedPreferences(a(R.string.safetysave_name), Context.MODE_PRIVATE);		  
		}
		
		/**
		 * Looks up every view through k(), attaches the inherited touch and focus listeners, the
		 * spinner adapters and the separate listener and watcher classes, and then applies the
		 * optional power-mode reset and the numeric filters.
		 */
		@Override
		public void e(Bundle savedInstanceState) {
		  super.e(savedInstanceState);
		  
		  // Running in three panes?
		  if (d().getBoolean(R.bool.has_three_panes)) {
		    hasThreePanes = true;
		  }		  
			
		  // The back button gets its listener in every layout, but BackClickListener does nothing
		  // while hasThreePanes is true.
		  final Button backButton = (Button) k().findViewById(R.id.button_back);
		  
		  // Changes the visibility of the back button.
		  if (!hasThreePanes) {
		     backButton.setVisibility(View.VISIBLE);
		  }
		  
		  backButton.setOnClickListener(new BackClickListener(this));
		  
			((Button)k().findViewById(R.id.button_clear)).setOnClickListener(new ResetClickListener(this));
			
			errorBar = (InputError) k().findViewById(R.id.errBar);
			kwStartRow = (TableRow) k().findViewById(R.id.rowkwstart);
	    powerRow = (TableRow) k().findViewById(R.id.rowP);
	    cosRow = (TableRow) k().findViewById(R.id.rowcos);
 
			resultCurrentView = (TextView) k().findViewById(R.id.tv_wiresafety_res);
			// Zero placeholders that stay until updateResults or showError replaces them.
			resultCurrentView.setText("0 A");
			
			resultDiameterView  = (TextView) k().findViewById(R.id.tv_wiresafety_res1);
			resultDiameterView.setText("0 mm");
			
			resultAreaView = (TextView) k().findViewById(R.id.tv_wiresafety_res2);
			resultAreaView.setText("0 mm\u00b2");
			
			variantSpinner = (ElMySpinner) k().findViewById(R.id.spin_safety_variant);
			// Spinners and radio buttons share the inherited editTouchListener; the text fields
			// use the focus listeners instead.
			variantSpinner.setOnTouchListener(editTouchListener);
			
    	currentTypeSpinner = (ElMySpinner) k().findViewById(R.id.saf_spinnersort_of_current);
    	currentTypeSpinner.setOnTouchListener(editTouchListener);
  
    	materialSpinner = (ElMySpinner) k().findViewById(R.id.spin_safety_material);
    	materialSpinner.setOnTouchListener(editTouchListener);

    	startSpinner = (ElMySpinner) k().findViewById(R.id.spin_safety_kwstart);
    	startSpinner.setOnTouchListener(editTouchListener);
    	
    	cosEdit = (ElMyEdit) k().findViewById(R.id.saf_seditcosF);
    	// All six numeric fields are set up the same way: TYPE_NULL input type plus the inherited
    	// focusTouchListener and focusChangeListener.
    	cosEdit.setInputType(InputType.TYPE_NULL);
    	cosEdit.setOnTouchListener(focusTouchListener);
    	cosEdit.setOnFocusChangeListener(focusChangeListener);
    	
    	kpdEdit = (ElMyEdit) k().findViewById(R.id.saf_seditkpd);
    	kpdEdit.setInputType(InputType.TYPE_NULL);
    	kpdEdit.setOnTouchListener(focusTouchListener);
    	kpdEdit.setOnFocusChangeListener(focusChangeListener);

    	voltageEdit = (ElMyEdit) k().findViewById(R.id.saf_seditu);
    	voltageEdit.setInputType(InputType.TYPE_NULL);
    	voltageEdit.setOnTouchListener(focusTouchListener);
    	voltageEdit.setOnFocusChangeListener(focusChangeListener);
    	
    	startEdit = (ElMyEdit) k().findViewById(R.id.edit_safety_kstart);
    	startEdit.setInputType(InputType.TYPE_NULL);
    	startEdit.setOnTouchListener(focusTouchListener);    	
    	startEdit.setOnFocusChangeListener(focusChangeListener);
    	
    	currentEdit = (ElMyEdit) k().findViewById(R.id.saf_sediti);
    	currentEdit.setInputType(InputType.TYPE_NULL);
    	currentEdit.setOnTouchListener(focusTouchListener);
    	currentEdit.setOnFocusChangeListener(focusChangeListener);
    	
    	powerEdit = (ElMyEdit) k().findViewById(R.id.saf_seditp);
    	powerEdit.setInputType(InputType.TYPE_NULL);
    	powerEdit.setOnTouchListener(focusTouchListener);
    	powerEdit.setOnFocusChangeListener(focusChangeListener);
		  
			// Each spinner takes its items from a string array. The calculations branch only on
			// the variant spinner's item 0 and item 1 and on the current-type spinner's items 0
			// and 1.
			ArrayAdapter<String> adapter = 
					new SpinnerAdapter(c(), d()
							.getStringArray(R.array.safety_select_variant));
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			variantSpinner.setAdapter(adapter);
			variantSpinner.setOnItemSelectedListener(new VariantSelectedListener(this));	
			
			adapter = new SpinnerAdapter(c(), d()
							.getStringArray(R.array.sort_of_current));
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			currentTypeSpinner.setAdapter(adapter);
			currentTypeSpinner.setOnItemSelectedListener(new ResultSpinnerListener(this));
			
			adapter = new SpinnerAdapter(c(), d()
							.getStringArray(R.array.safety_select_material));
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			materialSpinner.setAdapter(adapter);
			materialSpinner.setOnItemSelectedListener(new SpinnerRefreshListener(this));
			
		  adapter = new SpinnerAdapter(c(), d()
					.getStringArray(R.array.safety_select_kwstart));
		  adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			startSpinner.setAdapter(adapter);
			startSpinner.setOnItemSelectedListener(new SecondSpinnerRefreshListener(this));
			
			currentRadio = (RadioButton) k().findViewById(R.id.saf_srbi);
			currentRadio.setOnTouchListener(editTouchListener);
			currentRadio.setOnClickListener(new ModeAClickListener(this));

			powerRadio = (RadioButton) k().findViewById(R.id.saf_srbp);
			powerRadio.setOnTouchListener(editTouchListener);
			powerRadio.setOnClickListener(new ModeBClickListener(this));

			// Watchers are attached only after every field they read has been assigned, because
			// the setText calls below already fire them.
			startEdit.addTextChangedListener(new StartEditTextWatcher(this));	    		
	    
    	voltageEdit.addTextChangedListener(new VoltageTextWatcher(this));

    	currentEdit.addTextChangedListener(new CurrentTextWatcher(this));
			
	    	powerEdit.addTextChangedListener(new PowerTextWatcher(this));
	    	
	    	cosEdit.addTextChangedListener(new CosPhiTextWatcher(this));
	    	
	    	kpdEdit.addTextChangedListener(new EfficiencyTextWatcher(this));
	    
    	// Without the saved-input setting, the screen starts in power mode with empty current and
    	// power fields; with it, l() restores the saved mode instead.
    	if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false)){
    			
    		currentEdit.setFocusable(false);
				currentEdit.setEnabled(false);
				currentEdit.setFocusableInTouchMode(false);
				currentEdit.setText("");
				
				currentRadio.setChecked(false);
	    			
				powerEdit.setFocusable(true);
				powerEdit.setEnabled(true);
				powerEdit.setFocusableInTouchMode(true);
				powerEdit.setText("");
				
				powerRadio.setChecked(true);
    	}
    	
      // Every numeric field gets its own NumericInputFilter, added after the reset texts above.
      currentEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
      powerEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
      startEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
      voltageEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
      cosEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
      kpdEdit.setFilters(new InputFilter[]{new NumericInputFilter()});      
		}
		
	  /**
	   * When the saved-input setting is on, restores the mode flags, spinner positions, field
	   * enable states, texts and row visibility from savedPrefs. In every case it then focuses the
	   * start field and forces a result refresh.
	   */
	  @Override
	  public void l() {
	    super.l();
	    
	    if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {

	    		// The mode flags are restored before any text, so the watchers fired by the
	    		// setText calls below derive in the saved direction.
	    		currentModeSelected = savedPrefs.getBoolean("rbi", false);
	    		powerModeSelected = savedPrefs.getBoolean("rbp", true);
	    		
	    		variantSpinner.setSelection(savedPrefs.getInt("var", 0));
	    		
	    		// Saved variant item 1 locks the start field, the same way VariantSelectedListener
	    		// treats that item.
	    		if (savedPrefs.getInt("var", 0) == 1){
	    			startEdit.setEnabled(false);
		    		startEdit.setFocusable(false);
						startEdit.setFocusableInTouchMode(false);
	    		}
					else {
		    			startEdit.setEnabled(true);
			    		startEdit.setFocusable(true);
							startEdit.setFocusableInTouchMode(true);
					}
					
		    	startSpinner.setSelection(savedPrefs.getInt("start", 0));
		    	materialSpinner.setSelection(savedPrefs.getInt("mat", 0));
		    	currentTypeSpinner.setSelection(savedPrefs.getInt("sort", 0));
	        
		    	// The power field is editable exactly when the saved power radio was checked, and
		    	// the current field exactly when the saved current radio was.
		    	powerRadio.setChecked(savedPrefs.getBoolean("rbp", true));
		    	powerEdit.setEnabled(savedPrefs.getBoolean("rbp", true));
		    	powerEdit.setFocusable(savedPrefs.getBoolean("rbp", true));
		    	powerEdit.setFocusableInTouchMode(savedPrefs.getBoolean("rbp", true));
		    	
		    	currentRadio.setChecked(savedPrefs.getBoolean("rbi", false));
		    	currentEdit.setEnabled(savedPrefs.getBoolean("rbi", false));
		    	currentEdit.setFocusable(savedPrefs.getBoolean("rbi", false));
		    	currentEdit.setFocusableInTouchMode(savedPrefs.getBoolean("rbi", false));

		    	// Texts go in with cos phi and efficiency first and voltage last. The voltage
		    	// watcher then re-derives the dependent field from the restored values, so that
		    	// field's own saved text may be replaced.
		    	startEdit.setText(savedPrefs.getString("etstart", ""));
	    		cosEdit.setText(savedPrefs.getString("cos", ""));
	        kpdEdit.setText(savedPrefs.getString("kpd", ""));

	        currentEdit.setText(savedPrefs.getString("i", ""));
	        powerEdit.setText(savedPrefs.getString("p", ""));
	        voltageEdit.setText(savedPrefs.getString("u", ""));	
	        
	        // Power mode shows the cos phi, power and start rows, and current mode hides all
	        // three; if neither flag was saved, the rows keep their present state.
	        if (savedPrefs.getBoolean("rbp", true)){
						cosRow.setVisibility(View.VISIBLE);
						powerRow.setVisibility(View.VISIBLE);
						kwStartRow.setVisibility(View.VISIBLE);
	        } else 
	        	if ( savedPrefs.getBoolean("rbi", false)){
	        	
						cosRow.setVisibility(View.GONE);
						powerRow.setVisibility(View.GONE);
						kwStartRow.setVisibility(View.GONE);
}
	    }
	    
	    // Passing true bypasses the edited flag, so restored inputs show results at once.
	    startEdit.requestFocus();
			updateResults(true);
	  }
	  
	  /**
	   * Saves both radio states, all four spinner positions and the six field texts under the keys
	   * l() reads, using commit() so the write completes before returning.
	   */
	  @Override
	  public void n() {
	    super.n();
	    
	    // With edited false, watchers fired before the next refresh leave the result views alone.
	    edited = false;
	    
	    final SharedPreferences.Editor prefs = savedPrefs.edit();
	    
	    prefs.putBoolean("rbi", currentRadio.isChecked());
	    prefs.putBoolean("rbp", powerRadio.isChecked());
	    
	    prefs.putInt("mat", materialSpinner.getSelectedItemPosition());
	    prefs.putInt("sort", currentTypeSpinner.getSelectedItemPosition());
	    prefs.putInt("start", startSpinner.getSelectedItemPosition());
	    prefs.putInt("var", variantSpinner.getSelectedItemPosition());
	                   
	    prefs.putString("i", currentEdit.getText().toString());
	    prefs.putString("p", powerEdit.getText().toString());
	    prefs.putString("u", voltageEdit.getText().toString());
	    prefs.putString("cos", cosEdit.getText().toString());
	    prefs.putString("kpd", kpdEdit.getText().toString());
	    prefs.putString("etstart", startEdit.getText().toString());
	    
			prefs.commit();
	  } 
}
