/*
 * On each power-type selection, position 2 fixes cosEdit at 1 and disables it, while other
 * positions re-enable it. Power and current are then brought into line before the fragment
 * recalculates. In currentMode the power field is rewritten from the current; otherwise, in
 * powerMode, the current field is rewritten from the power text.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class PowerSpinnerListener implements AdapterView.OnItemSelectedListener {
	final CsaMaxLengthFragment calc;
	PowerSpinnerListener(CsaMaxLengthFragment calc) {
		this.calc = calc;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 2) {
			// The text is set before the conversion below, so anything there that reads cosEdit
			// already sees 1.
			calc.cosEdit.setEnabled(false);
			calc.cosEdit.setText("1");
			calc.cosEdit.setFocusable(false);
			calc.cosEdit.setFocusableInTouchMode(false);
		}else {
			calc.cosEdit.setEnabled(true);
			calc.cosEdit.setFocusable(true);
			calc.cosEdit.setFocusableInTouchMode(true);
		}
		if (calc.currentMode) {
			// %.2f follows the default locale, which may write a decimal comma; replacing it keeps
			// the field parseable, e.g. 12,50 becomes 12.50.
			calc.powerEdit.setText(
					String.format("%.2f", calc.powerFromCurrent()).replace(",", ".").trim());
		} else {
			if (calc.powerMode) {
				calc.currentEdit.setText(
						String.format("%.2f", calc.currentFromPower(calc.powerEdit.getText().toString())).replace(",", ".").trim());
			}
		}
		calc.recalculate(calc.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
