/*
 * Watches the current field and, while the user edits it, re-derives power from current and
 * refreshes the results.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.text.Editable;
import android.text.TextWatcher;

class CurrentTextWatcher implements TextWatcher {

	final WireSafetyFragment screen;
	
	CurrentTextWatcher(WireSafetyFragment context) {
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
			    	
			// Only a focused current field recomputes power, so current text written by the other
			// watchers does not set power again.
			if (screen.currentEdit.isFocused()) {
				screen.powerEdit.setText(screen.calculator.c(screen.powerFromCurrent(), 2).trim());
				screen.updateResults(screen.edited);
			}
		}
}
