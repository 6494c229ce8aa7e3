/*
 * Watches the cos phi field: a value above 1 shows a toast, puts back the text saved before the
 * edit and stops. Otherwise the selected mode decides whether power is re-derived from current or
 * current from power, and then the results refresh.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosPhiTextWatcher implements TextWatcher {

	final WireSafetyFragment screen;
	
	CosPhiTextWatcher(WireSafetyFragment context) {
		screen = context;
	}
	
		@Override
    public void afterTextChanged(Editable s) {}

		@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			// Saved before each change so the text can be put back; typing 1.2 after 1. restores
			// 1., and that setText runs this watcher again with the restored value.
			screen.previousCos = screen.cosEdit.getText().toString();
    }

		@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	
    	if (("".equals(s.toString())) || (".".equals(s.toString()))){
    		screen.showError(0);
      	return;
      }	
			
    	if (Double.parseDouble(s.toString()) > 1){
    		
    		screen.showToast(R.string.no_cos);
    		screen.cosEdit.setText(screen.previousCos);
    		screen.cosEdit.clearFocus();
    		screen.cosEdit.requestFocus();
    		return;
    	}
			
    	if (screen.currentModeSelected) {
    		screen.powerEdit.setText(screen.calculator.c(screen.powerFromCurrent(), 2).trim());
    	} else if (screen.powerModeSelected) {
    		screen.currentEdit.setText(screen.calculator.c(screen.currentFromPower(screen.powerEdit.getText().toString()), 2).trim());
    	}
      screen.updateResults(screen.edited);
		}
}
