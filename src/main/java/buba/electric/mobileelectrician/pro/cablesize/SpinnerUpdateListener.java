/*
 * Treats the selected position as the material index. Paired with typeSpinner's current position,
 * it rebuilds the size list through populateSizes, then recalculates so the result uses the new
 * sizes.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class SpinnerUpdateListener implements AdapterView.OnItemSelectedListener {
	final CsaMaxLengthFragment calc;
	SpinnerUpdateListener(CsaMaxLengthFragment calc) {
		this.calc = calc;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		calc.populateSizes(position, calc.typeSpinner.getSelectedItemPosition(), calc.edited);
		calc.recalculate(calc.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
