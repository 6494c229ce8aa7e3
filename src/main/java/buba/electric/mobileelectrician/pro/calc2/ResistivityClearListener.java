/*
 * Resets the resistivity screen: it clears edited first so the spinner callbacks don't
 * recalculate, empties the fields, restores the spinner defaults 4, 0 and 0, focuses the section
 * field and shows the error state.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class ResistivityClearListener implements View.OnClickListener {
	
	final ResistivityCalcFragment f;	
	
	ResistivityClearListener(ResistivityCalcFragment rCalc){
		f = rCalc;
	}

	@Override
	public void onClick(View v) {		
		
		f.edited = false;
		
		f.rEdit.setText("");
		f.secEdit.setText("");
		f.lEdit.setText("");		

		f.rSpinner.setSelection(4);
		f.secSpinner.setSelection(0);
		f.lSpinner.setSelection(0);
		
		f.secEdit.requestFocus();
		
		f.showInputError();
		
	}

}
