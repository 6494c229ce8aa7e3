/*
 * AC Ohm's-law calculator screen. Two numeric fields plus an optional power-factor field feed
 * calculate, which uses the mode number to derive current, voltage, power or impedance and shows
 * either a formatted result or the error bar. Mode, clear, back and impedance buttons and the cos
 * watcher are separate listener classes that write straight into this fragment's package-visible
 * fields. Inputs and the selected button are saved as om1, om2, cos and btn in a private
 * preferences file, and they are restored when checkbox_vsd_preference is on.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.PhysicalInputFilter;

public class ResultFragment extends CalcKeypadFragment implements TextWatcher{
	private TextView resultView, firstLabel, secondLabel, firstUnitLabel, secondUnitLabel;
	private Button firstModeButton;
	private SharedPreferences savedPrefs;
	ElMyEdit firstInput, secondInput;
	ElMyEdit cosEdit;
	TextView cosLabel;
	private InputError errorBar;
	/**
	 * Setup assigns the first mode button here, so saving its id always has a target.
	 */
	Button selectedButton = null;
	String voltLabel, currentLabel, resistanceLabel, powerLabel, currentName, powerName, impedanceName, voltName;
	/**
	 * Formula selector from 1 to 12, set by ModeButtonListener; 1 computes I = U/Z, which matches
	 * the first button highlighted at setup.
	 */
	int mode = 1;
	private NumberFormatter calculator = new NumberFormatter();
	String previousCos = ""; 
	TextView resultLabel;
	/**
	 * True only in modes 2, 5 and 7; when it is false, calculate uses a power factor of 1.
	 */
	boolean cosEnabled = false;
	Button modeButton;
	Editor prefsEditor;
	private OnClickListener buttonListener = new ModeButtonListener(this);
	/**
	 * Set from the has_three_panes resource; it selects fragment navigation over activity
	 * navigation in the back and impedance listeners.
	 */
	boolean twoPane = false;
	SharedPreferences themePrefs;
	


	@Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        layoutRes = R.layout.calc_om_ac;
        // The default store holds settings such as the theme and the restore checkbox, while the
        // named private store holds the saved inputs.
        themePrefs = PreferenceManager.getDefaultSharedPreferences(c());
        savedPrefs =c().getSharedPreferences(a(R.string.acomsave_name) , Context.MODE_PRIVATE);
		// One editor is kept and shared with ClearButtonListener4, and each writer commits its own
		// changes.
		prefsEditor=savedPrefs.edit();
		
    }
	
    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        if(d().getBoolean(R.bool.has_three_panes)){
			twoPane = true;
		}
        
        voltName = d().getString(R.string.omvolt);
		currentName = d().getString(R.string.omcurr);
		powerName = d().getString(R.string.ompow);
		impedanceName = d().getString(R.string.omresZ);
		
		voltLabel = d().getString(R.string.om_label_V);
		currentLabel = d().getString(R.string.om_label_I);
		powerLabel = d().getString(R.string.om_label_P);
		resistanceLabel = d().getString(R.string.om_label_R);
		
		errorBar = (InputError) k().findViewById(R.id.errBar);

		firstLabel = (TextView) k().findViewById(R.id.acom_label_1);
		firstLabel.setText(voltName);
		secondLabel = (TextView) k().findViewById(R.id.acom_label_2);
		secondLabel.setText(impedanceName);
		firstUnitLabel = (TextView) k().findViewById(R.id.acom_label_ed1); // Единица изм
		firstUnitLabel.setText(voltLabel);
		secondUnitLabel = (TextView) k().findViewById(R.id.acom_label_ed2); // Единица изм
		secondUnitLabel.setText(resistanceLabel);
		resultView = (TextView) k().findViewById(R.id.acom_res); // результат
		resultView.setText("");
		resultLabel = (TextView) k().findViewById(R.id.acom_res_label);
		
		resultLabel.setText(currentName+" =");
		cosLabel = (TextView) k().findViewById(R.id.acom_label_cos);
		
		firstInput = (ElMyEdit) k().findViewById(R.id.acom_etxt1);
		// TYPE_NULL turns off input-method editing for the field.
		firstInput.setInputType(InputType.TYPE_NULL);
		firstInput.setOnTouchListener(focusTouchListener);
		firstInput.setOnFocusChangeListener(focusChangeListener);
		// The fragment recalculates on every change to the two main fields; cosEdit instead gets
		// CosTextWatcher at the end of setup.
		firstInput.addTextChangedListener(this);
		firstInput.setFilters(new InputFilter[] {new NumericInputFilter()});
		secondInput = (ElMyEdit) k().findViewById(R.id.acom_etxt2);
		secondInput.setInputType(InputType.TYPE_NULL);
		secondInput.setOnTouchListener(focusTouchListener);
		secondInput.setOnFocusChangeListener(focusChangeListener);
		secondInput.addTextChangedListener(this);
		secondInput.setFilters(new InputFilter[] {new PhysicalInputFilter()});
		
		cosEdit = (ElMyEdit) k().findViewById(R.id.acom_cos);
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		cosEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		
		
		firstModeButton = (Button) k().findViewById(R.id.acom_label_i1); // I1
		
		firstModeButton.setOnClickListener(buttonListener); // Установка обработчика для каждой кнопки
		// The first mode button starts highlighted: a dark background with white text under
		// th_white, bright with black otherwise.
		if (themePrefs.getString("themes_preference", "th_dark").equals("th_white")){
    		firstModeButton.setBackgroundResource(R.drawable.popup_full_dark);
    		firstModeButton.setTextColor(d().getColor(R.color.text_white));
    	}else {
    		firstModeButton.setBackgroundResource(R.drawable.popup_full_bright);
    		firstModeButton.setTextColor(d().getColor(R.color.text_black));
    	}
		selectedButton = firstModeButton;
		
		((Button) k().findViewById(R.id.acom_label_i2)).setOnClickListener (buttonListener);
		((Button) k().findViewById(R.id.acom_label_i3)).setOnClickListener (buttonListener);
		
		((Button) k().findViewById(R.id.acom_label_u1)).setOnClickListener (buttonListener);
		((Button) k().findViewById(R.id.acom_label_u2)).setOnClickListener (buttonListener);
		((Button) k().findViewById(R.id.acom_label_u3)).setOnClickListener (buttonListener);
		
		((Button) k().findViewById(R.id.acom_label_p1)).setOnClickListener (buttonListener);
		((Button) k().findViewById(R.id.acom_label_p2)).setOnClickListener (buttonListener);
		((Button) k().findViewById(R.id.acom_label_p3)).setOnClickListener (buttonListener);
		
		((Button) k().findViewById(R.id.acom_label_r1)).setOnClickListener (buttonListener);
		((Button) k().findViewById(R.id.acom_label_r2)).setOnClickListener (buttonListener);
		((Button) k().findViewById(R.id.acom_label_r3)).setOnClickListener (buttonListener);

		Button backButton = (Button) k().findViewById(R.id.button_back);
		// The back button is shown only in single-pane layout, the only case where its listener
		// acts.
		if(!twoPane){backButton.setVisibility(View.VISIBLE);}
		backButton.setOnClickListener(new BackButtonListener4(this));
		((Button) k().findViewById(R.id.button_clear)).setOnClickListener(new ClearButtonListener4(this));
		
		modeButton = (Button) k().findViewById(R.id.bt_impedance);
		modeButton.setOnClickListener(new ImpedanceButtonListener(this));
		cosEdit.addTextChangedListener(new CosTextWatcher(this));		
    }
    
   @Override
   public void l(){
   	super.l();
		// In two-pane layout the impedance helper's value arrives in the argument bundle, where
		// resCalc 0 fills the second input and anything else fills the power-factor field. Both
		// keys are removed so the value is applied only once.
		if(twoPane){
		final Bundle bundle = b();
		if (bundle!=null && bundle.containsKey("RESULT")){
				String ser = bundle.getString("RESULT");
				int regim = bundle.getInt("resCalc");	
				bundle.remove("RESULT");
				bundle.remove("resCalc");
				if (regim==0){
					setSecondInput(ser);		
				}else{
					setCosInput(ser);
				}	
			}
		}
		// Restoring runs only when checkbox_vsd_preference is on; the setText calls fire the text
		// watchers, which compute only if edited is set.
		if (themePrefs.getBoolean("checkbox_vsd_preference", false)) {
			firstInput.setText(savedPrefs.getString("om1",""));
			secondInput.setText(savedPrefs.getString("om2",""));
	        cosEdit.setText(savedPrefs.getString("cos", ""));
	        
	        // A missing btn defaults to the first button's id and goes through the lookup branch,
	        // while -1 (stored by the clear button) selects the first button directly.
	        // performClick runs ModeButtonListener, which also sets edited.
	        if (savedPrefs.getInt("btn", firstModeButton.getId()) == -1){
	        	firstModeButton.performClick();	
		        selectedButton = firstModeButton;
	        }else{
	        	try {   
                    Button button = (Button)k().findViewById(savedPrefs.getInt("btn", firstModeButton.getId()));
                    // The impedance button's id is not accepted as a mode selection, so the code
                    // falls back to the first button.
                    if (button.getId()==modeButton.getId()){
                    	firstModeButton.performClick();	
                        selectedButton = firstModeButton;
                    }
                    else{
    		        button.performClick();
    		        selectedButton = button;}
                	} catch (Exception e){
                		firstModeButton.performClick();	
		        selectedButton = firstModeButton;
                	}
	        }
		}
		
		firstInput.requestFocus();
		
		// This is forced true so the restored or empty inputs are evaluated once even while edited
		// is false.
		calculate(true);
	}
   
   
    
   @Override
   public void n(){
		super.n();
		// edited is cleared before saving, and while it is false, text changes reaching
		// onTextChanged do not compute.
		edited = false;
		prefsEditor.putString("om1",firstInput.getText().toString());
		prefsEditor.putString("om2",secondInput.getText().toString());
		prefsEditor.putString("cos", cosEdit.getText().toString());
		// The button is saved as a view id, which l() looks up again on restore.
		prefsEditor.putInt("btn", selectedButton.getId());
		prefsEditor.commit();
    }
    

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shared by both main fields; it recomputes only while edited is true.
		calculate(edited);
	}
	
	/**
	 * Clears the result and shows the input error bar. It is the common
	 * path for missing, empty or zero input.
	 */
	final void showInputError() {
		resultView.setText(""); 
		resultView.setVisibility(View.GONE);
		errorBar.setVisibility(View.VISIBLE);
		showInputError(errorBar);			
	}
	
	
	
    /**
     * om2 is committed before the field is set, so the restore step in l(), which runs after the
     * bundle check and re-reads om2, keeps the new value.
     */
    private void setSecondInput(String newValue)
    {   
       	prefsEditor.putString("om2",newValue);
    	prefsEditor.commit();
    	secondInput.setText(newValue);
    	secondInput.requestFocus();
    }

    
    /**
     * Same as setSecondInput but for the cos key; setText here also runs CosTextWatcher, which
     * rejects values above 1.
     */
    private void setCosInput(String newValue)
    {  
    	prefsEditor.putString("cos",newValue);
    	prefsEditor.commit();
    	cosEdit.setText(newValue);
    	cosEdit.requestFocus();
    }  


   

	void setLabels(String firstFieldLabelName, String firstFieldUnit, String secondFieldLabelName, String secondFieldUnit) {
		firstLabel.setText(firstFieldLabelName); 
		firstUnitLabel.setText(firstFieldUnit);
		secondLabel.setText(secondFieldLabelName); 
		secondUnitLabel.setText(secondFieldUnit); 
		
	}


	/**
	 * Nothing runs unless isEdited is true. The two fields are always read into volt and Z, so in
	 * most modes those variables hold other quantities; mode 2, for example, reads P into volt and
	 * U into Z.
	 */
	void calculate(boolean isEdited) {
		if (isEdited){
		double volt = 0;
		double current = 0;
		double Z = 0;
        double power = 0;
        
        // This stays 1 while the cos field is hidden, so the zero check passes and formulas
        // without cos are unaffected.
        double cos = 1;
		
		try{ 
			volt = Double.parseDouble(firstInput.getText().toString());
			Z = Double.parseDouble(secondInput.getText().toString());
			if (cosEnabled){
				cos = Double.parseDouble(cosEdit.getText().toString());
				}
			} catch (NumberFormatException e) {
		        showInputError(); return;
		    }
		
		// Any zero input is rejected before dividing; without this check, Z = 0 in mode 1 would
		// give Infinity.
		if (volt == 0 || Z ==0 || cos ==0){
			showInputError();
		}else{
		    switch (mode){ 
		    // For example, 230 V over 46 Ω gives 5; the value goes to calculator.a with the unit
		    // label and 3.
		    case 1: //I=U/Z
		    	current = volt/Z;
				String va = calculator.a(current, currentLabel, 3);
				showResult(va);
		    break;
		    case 2: //I=P/(U*cos)
		    	// Here volt holds P and Z holds U, e.g. P = 1000, U = 200 and cos = 0.5 give
		    	// 1000/(0.5·200) = 10.
		    	current = volt/(cos*Z);
				String kvt_va = calculator.a(current, currentLabel, 3);
				showResult(kvt_va);
		    break;
		    case 3: //I = sqrt(P/Z)
		    	try { 
		    	    current = Math.sqrt(volt/Z); 
		    	} catch (NumberFormatException e) { 
		    		showInputError();
		    		break;
		    	}
				String R_a = calculator.a(current, currentLabel, 3);
				showResult(R_a);
		    break;
		    case 4: //U = I*Z
		    	volt = volt*Z;
				String volt_kv = calculator.a(volt, voltLabel, 3);
				showResult(volt_kv);
		    break;
		    case 5: //U=P/(I * cos)
		    	volt = volt/(cos*Z);
				String p_vcos = calculator.a(volt, voltLabel, 3);
				showResult(p_vcos);
		    break;
		    case 6: //U = sqrt(P*Z)
		    	try { 
		    	    volt = Math.sqrt(volt*Z); 
		    	} catch (NumberFormatException e) { 
		    		showInputError();
		    		break;
		    	}
				String z_t = calculator.a(volt, voltLabel, 3);
				showResult(z_t);
		    break;
		    case 7: //P=I*U*cos
		    	power = cos*(volt*Z);
				String vcos = calculator.a(power, powerLabel, 3);
				showResult(vcos);
		    break;
		    case 8: //P = I*I*Z
		    	power = volt*volt*Z;
				String power_t = calculator.a(power, powerLabel, 3);
				showResult(power_t);
		    break;
		    case 9: //P = U*U/Z
		    	power = volt *volt/Z;
		    	String power_z = calculator.a(power, powerLabel, 3);
				showResult(power_z);
	    	break;
		    case 10: //Z = U/I
		    	// Impedance results use the literal Ω unit instead of resistanceLabel.
		    	Z = volt/Z;
				String Z_t = calculator.a(Z, "Ω", 3);
				showResult(Z_t);
		    break;
		    case 11: //Z = P/(I*I)
		    	// Here volt holds P and Z holds I, e.g. P = 100 and I = 2 give 100/4 = 25.
		    	Z = volt /(Z*Z);
				String Z_ti = calculator.a(Z, "Ω", 3);
				showResult(Z_ti);
		    break;
		    case 12: //Z = U*U/P
		    	// Here Z holds P, e.g. U = 230 and P = 1000 give 52900/1000 = 52.9.
		    	Z = volt*volt / Z;
				String z_tpow = calculator.a(Z, "Ω", 3);
				showResult(z_tpow);
		    break;

			}
		}
		}
	}

	/**
	 * This is the counterpart of showInputError(): it hides the error bar and shows the result.
	 */
	private void showResult(String res) {
		errorBar.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		resultView.setText(res); 
	}
	



	@Override
	public void a(int requestCode, int resultCode, Intent data) {
		// The request codes match ImpedanceButtonListener: 1 fills the second input and 2 fills
		// the power-factor field, while results other than RESULT_OK leave both untouched.
		if(requestCode==1){
			if(resultCode==Activity.RESULT_OK){
				String ser = data.getStringExtra("RESULT");	        	
				setSecondInput(ser);	        
			}
		}else if(requestCode==2){
			if(resultCode==Activity.RESULT_OK){
				String ser = data.getStringExtra("RESULT");
				setCosInput(ser);          
			}
		}
	}
}
