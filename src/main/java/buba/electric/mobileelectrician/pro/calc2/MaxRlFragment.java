/*
 * Computes a line length from current, wire section or diameter, temperature, material, allowed
 * drop and voltage, and shows it in m or km plus ft. Six spinners and five text fields feed
 * recalculate. Four fields use this class as text watcher, and the temperature field has its own.
 * The spinner listeners and this watcher pass the edited flag, so nothing is computed while it is
 * false. onStart may restore inputs from a private preferences file and forces one pass, and
 * onPause saves them back. Bad input shows the error bar in place of the result.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

public class MaxRlFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * savedPrefs is a private file holding the last inputs; defaultPrefs holds the app setting
	 * that decides whether onStart restores them.
	 */
	private SharedPreferences savedPrefs, defaultPrefs;
	private InputError errorBar;
	/**
	 * When true, the back button keeps its layout visibility and its click does nothing.
	 */
	boolean hasThreePanes = false;
	/**
	 * These views are package-private because the listener classes in this package read and reset
	 * them directly.
	 */
	ElMyEdit ampEdit = null;
	ElMyEdit secWireEdit = null;
	ElMyEdit tWireEdit = null;
	ElMyEdit dropEdit = null;
	ElMySpinner dropSpinner = null;
	ElMyEdit voltageEdit = null;
	ElMySpinner voltageSpinner = null;
	TextView secWireLabel = null;
	ElMySpinner ampSpinner = null;
	ElMySpinner secWireSpinner = null;
	ElMySpinner materialSpinner = null;
	ElMySpinner wireTypeSpinner = null;

	private TextView resultView = null;
	/**
	 * Replaced with a fresh instance in each onStart.
	 */
	private NumberFormatter calculator = new NumberFormatter();
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutRes = R.layout.calc_max_len;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		savedPrefs = getActivity().getSharedPreferences(getString(R.string.maxrlsave_name), Context.MODE_PRIVATE);
	}


    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A resource boolean, so its value can differ by device configuration.
		if (getResources().getBoolean(R.bool.has_three_panes))
			hasThreePanes = true;
		
        Button backButton = ((Button)getView().findViewById(R.id.button_back));
		if (!hasThreePanes)
				{		
		// default behavior for back button
        backButton.setVisibility(View.VISIBLE);
				}
		backButton.setOnClickListener(new BackButtonListener(this));
        
		Button clear = (Button)getView().findViewById(R.id.button_clear);
		clear.setOnClickListener(new ClearButtonListener(this));
		
		errorBar = (InputError)getView().findViewById(R.id.errBar);
		
		resultView = (TextView) getView().findViewById(R.id.maxrl_res);
		secWireLabel = (TextView) getView().findViewById(R.id.tv_maxr_secwire);
		// Each adapter is set before setSelection so the index refers to loaded items. ampSpinner
		// and voltageSpinner start at 4 and the rest at 0, the same positions ClearButtonListener
		// restores.
		ampSpinner = (ElMySpinner)getView().findViewById(R.id.spin_ed_maxi);
		ArrayAdapter ampspinner_adapter = new SpinnerAdapter(getActivity(),
	            getResources().getStringArray(R.array.acomhs_edI));
		ampspinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		ampSpinner.setAdapter(ampspinner_adapter);
		ampSpinner.setOnTouchListener(editTouchListener);
		ampSpinner.setSelection(4);
		ampSpinner.setOnItemSelectedListener(new AmpSpinnerListener(this));
		wireTypeSpinner = (ElMySpinner)getView().findViewById(R.id.spin_maxr_ltwire);
		ArrayAdapter wiretypespinner_adapter = new SpinnerAdapter(getActivity(),
	            getResources().getStringArray(R.array.ed_t_wire));
		wiretypespinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		wireTypeSpinner.setOnTouchListener(editTouchListener);
		wireTypeSpinner.setAdapter(wiretypespinner_adapter);
		wireTypeSpinner.setOnItemSelectedListener(new WireTypeSpinnerListener(this));
		secWireSpinner = (ElMySpinner)getView().findViewById(R.id.spin_ed_maxrsecwire);
		ArrayAdapter secspinner_adapter = new SpinnerAdapter(getActivity(),
	            getResources().getStringArray(R.array.ed_sec_wire));
		secspinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		secWireSpinner.setOnTouchListener(editTouchListener);
		secWireSpinner.setAdapter(secspinner_adapter);
		secWireSpinner.setOnItemSelectedListener(new SecWireSpinnerListener(this));
		voltageSpinner = (ElMySpinner)getView().findViewById(R.id.spmaxr_ed_v);
		ArrayAdapter vspinner_adapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.acomhs_edV));
		vspinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		voltageSpinner.setAdapter(vspinner_adapter);
		voltageSpinner.setOnTouchListener(editTouchListener);
		voltageSpinner.setSelection(4);
		voltageSpinner.setOnItemSelectedListener(new VoltageSpinnerListener(this));
		dropSpinner = (ElMySpinner)getView().findViewById(R.id.spin_ed_drop);
		ArrayAdapter dropspinner_adapter = new SpinnerAdapter(getActivity(), 
	            getResources().getStringArray(R.array.maxl_select_drop));
		dropspinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		dropSpinner.setAdapter(dropspinner_adapter);
		dropSpinner.setOnTouchListener(editTouchListener);
		dropSpinner.setOnItemSelectedListener(new DropSpinnerListener(this));
		materialSpinner = (ElMySpinner)getView().findViewById(R.id.spin_mat_maxrwire);
		ArrayAdapter matspinner_adapter = new SpinnerAdapter(getActivity(), 
	            getResources().getStringArray(R.array.ar_mat_wire));
		matspinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		materialSpinner.setAdapter(matspinner_adapter);
		materialSpinner.setOnTouchListener(editTouchListener);
		materialSpinner.setOnItemSelectedListener(new MaterialSpinnerListener(this));
		ampEdit = (ElMyEdit)getView().findViewById(R.id.et_maxr_amp);
		secWireEdit = (ElMyEdit)getView().findViewById(R.id.et_sec_maxrwire);
		tWireEdit = (ElMyEdit)getView().findViewById(R.id.et_t_maxrwire);
		voltageEdit = (ElMyEdit)getView().findViewById(R.id.et_maxr_v);
		dropEdit = (ElMyEdit)getView().findViewById(R.id.et_maxr_drop);

		// TYPE_NULL keeps the system soft keyboard from opening for these fields.
		dropEdit.setInputType(InputType.TYPE_NULL);
		dropEdit.setOnTouchListener(focusTouchListener);
		dropEdit.setOnFocusChangeListener(focusChangeListener);
		dropEdit.addTextChangedListener(this);
		ampEdit.setInputType(InputType.TYPE_NULL);
		ampEdit.setOnTouchListener(focusTouchListener);
		ampEdit.setOnFocusChangeListener(focusChangeListener);
		ampEdit.addTextChangedListener(this);
		voltageEdit.setInputType(InputType.TYPE_NULL);
		voltageEdit.setOnTouchListener(focusTouchListener);
		voltageEdit.setOnFocusChangeListener(focusChangeListener);
		voltageEdit.addTextChangedListener(this);
		secWireEdit.setInputType(InputType.TYPE_NULL);
		secWireEdit.setOnTouchListener(focusTouchListener);
		secWireEdit.setOnFocusChangeListener(focusChangeListener);
		secWireEdit.addTextChangedListener(this);
		tWireEdit.setInputType(InputType.TYPE_NULL);
		tWireEdit.setOnTouchListener(focusTouchListener);
		tWireEdit.setOnFocusChangeListener(focusChangeListener);
		// the temperature field has its own watcher
		tWireEdit.addTextChangedListener(new TempWireWatcher(this));
		
		// Parsing in recalculate does not rely on these filters: any text Double.parseDouble
		// rejects still ends in the error state.
		dropEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		ampEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		secWireEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		tWireEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
		voltageEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
	}


	@Override
	public void onStart() {
		super.onStart();
	    calculator = new NumberFormatter();
	    // Restoring runs only when this default preference is on. The fallbacks 4 and 0 match the
	    // initial spinner positions. The setText calls fire the watchers, which act only if edited
	    // is already true.
	    if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)){
		    ampSpinner.setSelection(savedPrefs.getInt("edi", 4));
		    dropSpinner.setSelection(savedPrefs.getInt("edd", 0) );
		    wireTypeSpinner.setSelection(savedPrefs.getInt("templ", 0));
		    secWireSpinner.setSelection(savedPrefs.getInt("sps", 0));
		    materialSpinner.setSelection(savedPrefs.getInt("spm", 0));
		    voltageSpinner.setSelection(savedPrefs.getInt("edu", 4));
		    tWireEdit.setText(savedPrefs.getString( "ett", ""));
		    secWireEdit.setText(savedPrefs.getString("ets", ""));
		    ampEdit.setText(savedPrefs.getString("eti", ""));
		    dropEdit.setText(savedPrefs.getString("etdrop",""));
			voltageEdit.setText(savedPrefs.getString("etu",""));
	    }
	    // The recalculate(true) that follows forces one computation whatever the edited flag is,
	    // so restored values show a result or the error bar at once.
	    secWireEdit.requestFocus();
		recalculate(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// While this flag is false, the listeners and watcher shown here compute nothing; only
		// onStart's explicit call does.
		this.edited = false;
	    Editor ed = savedPrefs.edit();
		// Keys match those read in onStart, so a spinner position or text saved here comes back on
		// the next start when restoring is enabled.
		ed.putInt("edi", ampSpinner.getSelectedItemPosition());
		ed.putInt("edd", dropSpinner.getSelectedItemPosition());
		ed.putInt("edu", voltageSpinner.getSelectedItemPosition());
		ed.putInt("templ", wireTypeSpinner.getSelectedItemPosition());
		ed.putInt("sps", secWireSpinner.getSelectedItemPosition());
		ed.putInt("spm", materialSpinner.getSelectedItemPosition());
		ed.putString( "ets", secWireEdit.getText().toString());
		ed.putString("eti", ampEdit.getText().toString());
		ed.putString("ett", tWireEdit.getText().toString());
		ed.putString("etdrop",dropEdit.getText().toString());
		ed.putString("etu",voltageEdit.getText().toString());
		// commit writes to storage synchronously before returning.
		ed.commit();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Runs for the current, section, drop and voltage fields. Empty text or a lone "." shows the
	 * error bar without parsing, and any other change recomputes only if edited is true.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (("".equals(s.toString()))||(".".equals(s.toString())))
			showInputError();
		else			
			recalculate(edited);
	}

	/**
	 * Only clears and hides the result and lets the error bar validate all
	 * fields.
	 */
	final void showInputError() {
		resultView.setText("");
		resultView.setVisibility(View.GONE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}
	
	/**
	 * With edited false nothing changes, not even the visible result or error bar. Spinner
	 * positions choose units or modes, and the five texts are parsed, converted and passed to
	 * singlePhaseMaxLength.
	 */
	void recalculate(boolean edited) {
		if (edited)
		{
		int amp = ampSpinner.getSelectedItemPosition();
		int voltage= voltageSpinner.getSelectedItemPosition();
		int secWire= secWireSpinner.getSelectedItemPosition();
		int drop= dropSpinner.getSelectedItemPosition();
		int mat= materialSpinner.getSelectedItemPosition();
		int type= wireTypeSpinner.getSelectedItemPosition();
		double Icabel=0;
		double SecWire=0;
		double temp=0;
		double lroad=0;
		double U=0;
		// One bad field stops the whole calculation. Temperature is parsed here too, so an empty
		// temperature field also shows the error bar.
		try {
			 Icabel= Double.parseDouble(ampEdit.getText().toString());
			 SecWire= Double.parseDouble(secWireEdit.getText().toString());
			 temp= Double.parseDouble(tWireEdit.getText().toString());
			 lroad = Double.parseDouble(dropEdit.getText().toString());
			 U = Double.parseDouble(voltageEdit.getText().toString());
		} catch (Exception e) {
			showInputError();
			return;	// invalid input
		}		
		// A temperature of 0 is allowed. A zero in any other field stops here, which also keeps U
		// from being zero in the volts-to-percent step below.
		if (Icabel==0 || SecWire==0 || lroad==0 || U==0)
		{
			showInputError();
			return;	// there is no meaningful data to calculate
		}
		
		// Position 1 takes the entry as a diameter converted by diameterToSection. Position 2
		// multiplies by 0.5067, e.g. 4 becomes 2.0268. Position 0 uses the value as entered.
		if (secWire==1)
			SecWire= calculator.diameterToSection(SecWire);
		else if (secWire==2)
			SecWire*=0.5067;
		// Fahrenheit to Celsius
		if (type==1)
			temp=(temp-32)/1.8;
		// Temperature is in Celsius by now, e.g. 77 with type 1 gives (77-32)/1.8 = 25.
		// resistivity takes it together with the material position.
		double c= calculator.resistivity(temp, mat);
		// Each value is scaled by the unit position of its own spinner before use.
		Icabel = calculator.toBaseUnit(Icabel, amp);
		U = calculator.toBaseUnit(U, voltage);
		// drop given in volts: convert to percent of U in volts
		if (drop==1) {
			// U is already in base units here. Example: a drop of 11 at U = 230 gives 100*(11/230)
			// ≈ 4.78 percent.
			lroad =(double) 100*(lroad/U);			
		}
		// The returned value is treated as metres in the display below.
		double Lokac=calculator.singlePhaseMaxLength(Icabel, lroad, c, U, SecWire, 1);
		double shownLength=Lokac;
		String dist="m";
		// Example: 1500 shows as 1.5 km, and exactly 1000 stays in m. The feet figure always uses
		// the unscaled value: 1500/0.3048 ≈ 4921.26 ft.
		if (Lokac>1000) {
			dist="km";
			shownLength=Lokac/1000;
		}
			String result = calculator.formatValue(shownLength, 2) + " " + dist + " | " + calculator.formatValue((Lokac/0.3048), 2) + " ft";
		resultView.setText(result);
		// Result and error bar are never shown together: this hides the bar that showInputError
		// shows.
		errorBar.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		}
		
	}
}
