/*
 * Settings screen for the calculator that loads four check boxes and a number spinner from a
 * private preferences file when it starts and writes them back when it pauses. onCreate binds the
 * views and the preferences, and onStart then sets them from stored values.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class CalculatorSetting extends MenuActivity {
	
	private CheckBox momentoCheck, historyCheck, colorCheck, menuCheck;
	private ElMySpinner numberSpinner;
	private SharedPreferences prefs4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_setting);
	    setTextView(R.id.title_activity, getResources().getString(R.string.calculator_setting_title));
	    
		// The file name comes from a string resource, so any reader of these keys must open the
		// same name.
		prefs4 = getApplicationContext().getSharedPreferences(getString(R.string.calculator_save_name), Context.MODE_PRIVATE);	
		momentoCheck = (CheckBox) findViewById(R.id.calculator_setting_momento);
		historyCheck = (CheckBox) findViewById(R.id.calculator_setting_history);
		colorCheck =  (CheckBox) findViewById(R.id.calculator_setting_color);
		menuCheck = (CheckBox) findViewById(R.id.calculator_setting_menu);
		numberSpinner = (ElMySpinner) findViewById(R.id.calculator_setting_num);
		ArrayAdapter adapter3 = new SpinnerAdapter(this, getResources().getStringArray(R.array.calculator_numbers));
		adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
		numberSpinner.setAdapter(adapter3);	
	}

	@Override
	public void onPause()
	{
		super.onPause();
		SharedPreferences.Editor ed = prefs4.edit();
		ed.putBoolean("ch_momento",momentoCheck.isChecked());
		ed.putBoolean("ch_history",historyCheck.isChecked());
		ed.putBoolean("ch_color",colorCheck.isChecked());
		ed.putBoolean("ch_menu",menuCheck.isChecked());
		// The spinner's position is stored, not its text, so reordering calculator_numbers changes
		// what a saved value means.
		ed.putInt("numbers",numberSpinner.getSelectedItemPosition());		
		// commit writes synchronously before onPause returns, so the values are stored before the
		// activity can be stopped.
		ed.commit();		
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Defaults when nothing is stored: momento and color off, history and menu on.
		momentoCheck.setChecked(prefs4.getBoolean("ch_momento",false));
		historyCheck.setChecked(prefs4.getBoolean("ch_history",true));
		colorCheck.setChecked(prefs4.getBoolean("ch_color",false));
		menuCheck.setChecked(prefs4.getBoolean("ch_menu",true));
		// Position 9 is selected by default, which needs at least ten entries in
		// calculator_numbers.
		numberSpinner.setSelection(prefs4.getInt("numbers", 9));	
	}	
}
