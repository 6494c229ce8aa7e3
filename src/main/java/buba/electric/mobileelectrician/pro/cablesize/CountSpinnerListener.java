/*
 * Reacts to a selection in one spinner of the CsaMaxLengthFragment it is built with. The first
 * item forces onpEdit to "3" and locks it against editing, while any other item unlocks it. Either
 * way, the fragment then recalculates with its current edited value.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class CountSpinnerListener implements AdapterView.OnItemSelectedListener {
	final CsaMaxLengthFragment calc;
	CountSpinnerListener(CsaMaxLengthFragment calc) {
		this.calc = calc;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The text is set before locking, so the recalculation below reads 3 rather than whatever
		// the user had typed; other positions keep the existing text.
		if (position == 0) {
			calc.onpEdit.setText("3");
			calc.onpEdit.setEnabled(false);
			calc.onpEdit.setFocusable(false);
			calc.onpEdit.setFocusableInTouchMode(false);
		} else {
			calc.onpEdit.setEnabled(true);
			calc.onpEdit.setFocusable(true);
			calc.onpEdit.setFocusableInTouchMode(true);
		}
		calc.recalculate(calc.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
