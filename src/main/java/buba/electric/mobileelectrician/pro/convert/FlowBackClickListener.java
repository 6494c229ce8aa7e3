/*
 * Back-button handler for FlowConverter: calls finish on whatever owner.c() returns, but only
 * while owner.threePanes is false.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class FlowBackClickListener implements View.OnClickListener {

    final FlowConverter owner;
    FlowBackClickListener(FlowConverter _owner)
    {
    	owner = _owner;
    }
	@Override
	public void onClick(View v) {
		if (!owner.threePanes)
            owner.c().finish();
		
	}
}
