/*
 * Watches the power field and, while the user edits it, re-derives current from the typed power
 * and refreshes the results.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.text.Editable;
import android.text.TextWatcher;

class PowerTextWatcher implements TextWatcher {

	final WireSafetyFragment screen;
	
	PowerTextWatcher(WireSafetyFragment context) {
		screen = context;
	}
	
		@Override
    public void afterTextChanged(Editable s) {}

		@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      
    	if (("".equals(s.toString())) || (".".equals(s.toString()))){
    		screen.showError(0);
      	return;
      }    	
    	
			// The focus check ignores power text set by other watchers, which keeps the power and
			// current watchers from feeding each other.
			if (screen.powerEdit.isFocused()) {
				screen.currentEdit.setText(screen.calculator.c(screen.currentFromPower(screen.powerEdit.getText().toString()), 2).trim());
				screen.updateResults(screen.edited);
			}
		}
}
