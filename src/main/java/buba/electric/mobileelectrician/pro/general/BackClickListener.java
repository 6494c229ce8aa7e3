/*
 * Handles the help view's back button: when the layout does not have three panes it calls finish()
 * on what container.c() returns, otherwise onBackPressed().
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    private final HelpViewFragment container;

    BackClickListener(HelpViewFragment container) {
        this.container = container;
    }

	@Override
    public void onClick(View v) { 
    	if ( !container.threePanes )
			container.c().finish();
		else {
			container.c().onBackPressed();
		}
	}
}
