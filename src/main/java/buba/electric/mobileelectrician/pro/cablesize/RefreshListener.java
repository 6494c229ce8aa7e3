/*
 * Recalculates the CsaMaxLengthFragment whenever any item is picked in the spinner it serves,
 * passing the fragment's own edited value through unchanged; a cleared selection does nothing.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class RefreshListener implements AdapterView.OnItemSelectedListener {
	final CsaMaxLengthFragment calc;
	RefreshListener(CsaMaxLengthFragment calc) {
		this.calc = calc;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		calc.recalculate(calc.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
