/*
 * Treats the selected position as the type index. Paired with matSpinner's current position, it
 * rebuilds the size list; the temperature list is then rebuilt for that type, and only then does
 * the fragment recalculate.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class SpinnerPairListener implements AdapterView.OnItemSelectedListener {
	final CsaMaxLengthFragment calc;
	SpinnerPairListener(CsaMaxLengthFragment calc) {
		this.calc = calc;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		calc.populateSizes(calc.matSpinner.getSelectedItemPosition(), position, calc.edited);
		calc.populateTemperatures(position, calc.tempSpinner.getSelectedItemPosition(), true);
		// Recalculating last means the result is computed from the freshly populated size and
		// temperature lists, not the previous ones.
		calc.recalculate(calc.edited);
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
