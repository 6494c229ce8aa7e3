/*
 * Watches the voltage field. Both derivations use voltage, so a change re-derives power from
 * current in current mode, or current from power in power mode, and then refreshes the results.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.text.Editable;
import android.text.TextWatcher;

class VoltageTextWatcher implements TextWatcher {

	final WireSafetyFragment screen;
	
	VoltageTextWatcher(WireSafetyFragment context) {
		screen = context;
	}
	
		@Override
    public void afterTextChanged(Editable s) {}

		@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
			
    	// An empty field or a lone dot is not a usable number yet, so error 0 is shown and nothing
    	// is derived.
    	if (("".equals(s.toString())) || (".".equals(s.toString()))){
    		
    		screen.showError(0);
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
