/*
 * Handles the back button. It closes the host activity in single-pane layouts and does nothing
 * when three panes are shown.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class VolumeBackClickListener 
implements View.OnClickListener {
	final VolumeConverterFragment owner;
	
	VolumeBackClickListener(VolumeConverterFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (!owner.hasThreePanes)
			owner.getActivity().finish();
	}
}
