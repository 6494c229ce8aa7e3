package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

/**
 * Closes the hosting activity. Clicks do nothing in the three-pane layout, where the button is not
 * made visible.
 */
class BackButtonListener implements View.OnClickListener {
	
	final SmdAltFragment owner;
	BackButtonListener(SmdAltFragment instance) {
		owner = instance;
	}
    @Override
    public void onClick(View v) {
        // Perform backbutton press action.
    	// for three pane layout do nothing (hid from user) 
    	if (!owner.threePanes) {
    		((owner.c())).finish();
    	}
    }
}
