/*
 * Resets the wire screen: it clears edited so the spinner callbacks don't recalculate, empties the
 * three fields, returns all four spinners to position 0, focuses the section field and shows the
 * error state.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class WireClearListener implements View.OnClickListener {
	
	final WireCalcFragment f;	
	
	WireClearListener(WireCalcFragment wireCalc){
		f = wireCalc;
	}

	@Override
	public void onClick(View v) {		
		
		f.edited = false;
		
		f.lWireEdit.setText("");
		f.secWireEdit.setText("");
		f.tWireEdit.setText("");
		
		f.lWireSpinner.setSelection(0);
		f.secWireSpinner.setSelection(0);
		f.tWireSpinner.setSelection(0);
		f.matWireSpinner.setSelection(0);
		
		f.secWireEdit.requestFocus();
		
		f.showInputError();
		
	}

}
