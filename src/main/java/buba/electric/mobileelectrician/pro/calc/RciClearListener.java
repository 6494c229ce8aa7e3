/*
 * Empties both inputs, puts both unit spinners back on position 4 and shows the error bar; edited
 * is cleared first so these changes skip recalculation.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class RciClearListener implements View.OnClickListener {
	final RciFragment m;

	RciClearListener(RciFragment calcRciFragment) {
		m = calcRciFragment;
	}

	@Override
	public void onClick(View v) {
		m.edited = false;
		m.frequencyEt.setText("");
		m.capacityEt.setText("");
		m.frequencyEd.setSelection(4);
		m.capacityEd.setSelection(4);
		m.frequencyEt.requestFocus();
		m.showInputError();
	}
}
