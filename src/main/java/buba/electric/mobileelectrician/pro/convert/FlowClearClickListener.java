/*
 * Clear-button handler for FlowConverter: empties the m3h, gpm, lpm and cfm fields, and each
 * setText notifies that field's watchers.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class FlowClearClickListener implements View.OnClickListener {
	final FlowConverter owner;
	FlowClearClickListener(FlowConverter _owner)
	{
		owner = _owner;
	}
	@Override
	public void onClick(View v) {
		 owner.m3hEdit.setText("");
		 owner.gpmEdit.setText("");
		 owner.lpmEdit.setText("");
		 owner.cfmEdit.setText("");
	}
}
