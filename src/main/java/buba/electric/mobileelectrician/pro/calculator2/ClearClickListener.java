/*
 * Resets the WorkFragment form when the clear button is clicked. The unit spinners go back to
 * their defaults (4, 4, 0), all three fields are emptied, the error bar is shown and focus returns
 * to the first field.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	
	final WorkFragment work;

	ClearClickListener(WorkFragment work) {
		this.work = work;
	}
	
	@Override
	public void onClick(View v) {
		// Cleared first so that the text changes below make recalculate return early, leaving
		// showInputError to set the final state.
		work.edited = false;
		
		work.firstUnitSpinner.setSelection(4);
		work.secondUnitSpinner.setSelection(4);
		work.timeUnitSpinner.setSelection(0);
		
		work.firstInput.setText("");
		work.secondInput.setText("");
		work.timeInput.setText("");
		
		work.showInputError();

		
		work.firstInput.requestFocus();
	}
}
