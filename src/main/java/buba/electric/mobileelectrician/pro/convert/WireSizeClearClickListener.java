/*
 * Blanks all four wire-size fields and moves focus to the cross-section field. The edited flag is
 * left untouched.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class WireSizeClearClickListener implements View.OnClickListener {
	final WireSizeConverterFragment owner;
	
	WireSizeClearClickListener(WireSizeConverterFragment owner) {
		this.owner = owner;
	}
	
	@Override 
	public void onClick(View v) {
		owner.inchesEdit.setText("");
		owner.kcmilEdit.setText("");
		owner.sectionEdit.setText("");
		owner.diameterEdit.setText("");
		
		owner.sectionEdit.requestFocus();
	}
}
