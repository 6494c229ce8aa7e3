/*
 * Clear button handler: empties all four fields, resets every unit spinner to position 0 and shows
 * the error bar.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ClearButtonListener2 implements View.OnClickListener {
	
	final CableReelFragment c;
	
	ClearButtonListener2(CableReelFragment c_) {
		c = c_;
	}
	
	public void onClick(View v) {
		// edited is cleared first, so the spinner resets below do not run the calculation.
		c.edited = false;
    	c.etInnerDiameter.setText("");
    	c.etWindingWidth.setText("");
    	c.etOuterDiameter.setText("");
    	c.etWireDiameter.setText("");
    	c.spinnerInnerUnit.setSelection(0);
    	c.spinnerWindingUnit.setSelection(0);
    	c.spinnerOuterUnit.setSelection(0);
    	c.showInputError();
	}
}
