/*
 * Blanks all four volume fields. Unlike the sine/cosine clear, it leaves focus and the edited flag
 * as they are.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class VolumeClearClickListener implements View.OnClickListener {
	final VolumeConverterFragment owner;
	
	VolumeClearClickListener(VolumeConverterFragment owner) {
		this.owner = owner;
	}
	
	@Override 
	public void onClick(View v) {
		owner.ft3Edit.setText("");
		owner.inch3Edit.setText("");
		owner.literEdit.setText("");
		owner.m3Edit.setText("");
	}
}
