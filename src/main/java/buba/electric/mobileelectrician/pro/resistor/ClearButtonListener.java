/*
 * Handles the clear button of the SMD code fragment: it drops the edited flag, empties the code
 * input and sets all ten result views back to n/a.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
	
	final SmdAltFragment owner;
	ClearButtonListener(SmdAltFragment instance) {
		owner = instance;
	}
    @Override
    public void onClick(View v) {
        // Perform clear button press action.
    	owner.edited = false;
    	owner.codeInput.setText("");
    	owner.resetResults();
    }
}
