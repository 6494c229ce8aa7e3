/*
 * Handles the report's close button: with three panes it calls onBackPressed() on what
 * container.c() returns, otherwise finish().
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    private final ReportFragment container;

    CloseClickListener(ReportFragment container) {
        this.container = container;
    }

	@Override
    public void onClick(View v) { 
		if ( container.threePanes == true )
			container.c().onBackPressed();
		else
			container.c().finish();
	}
}
