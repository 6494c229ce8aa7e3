/*
 * Recomputes the reactance whenever a frequency unit is picked; recalculate returns early while
 * edited is false, so setSelection calls made during clearing produce no result.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.AdapterView;

class RciFrequencySelectListener implements AdapterView.OnItemSelectedListener {
	final RciFragment m;

	RciFrequencySelectListener(RciFragment calcRciFragment) {
		m = calcRciFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		m.recalculate(m.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
}
