/*
 * Watches the efficiency field: a value above 1 shows a toast and puts back the text saved before
 * the edit. Then the selected mode decides whether power is re-derived from current or current
 * from power, and the results refresh.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class EfficiencyTextWatcher implements TextWatcher {

	final WireSafetyFragment screen;
	
	EfficiencyTextWatcher(WireSafetyFragment context) {
		screen = context;
	}
	
		@Override
    public void afterTextChanged(Editable s) {}

		@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    	// Saved before each change so onTextChanged can put back the prior text when a value above
    	// 1 is entered.
    	screen.previousKpd = screen.kpdEdit.getText().toString();
    }

		@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
			
    	// An empty field or a lone dot shows error 0 instead of reaching parseDouble.
    	if (("".equals(s.toString())) || (".".equals(s.toString()))){
    		screen.showError(0);
      	return;
      }	
			
    	if (Double.parseDouble(s.toString()) > 1){
    		
    		screen.showToast(R.string.no_kpd);
    		screen.kpdEdit.setText(screen.previousKpd);
    		screen.kpdEdit.clearFocus();
    		screen.kpdEdit.requestFocus();
    	}
			
			if (screen.currentModeSelected) {
    		screen.powerEdit.setText(screen.calculator.c(screen.powerFromCurrent(), 2).trim());
    	} else if (screen.powerModeSelected) {
    		screen.currentEdit.setText(screen.calculator.c(screen.currentFromPower(screen.powerEdit.getText().toString()), 2).trim());
    	}
			
      screen.updateResults(screen.edited);
		}
}
