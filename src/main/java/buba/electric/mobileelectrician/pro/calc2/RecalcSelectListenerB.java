/*
 * Behaves like RecalcSelectListener: any selection change makes the WireLengthFragment owner
 * recalculate with its current edited flag, and an empty selection does nothing.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class RecalcSelectListenerB implements AdapterView.OnItemSelectedListener {
    final WireLengthFragment owner;

    RecalcSelectListenerB(WireLengthFragment owner) {
        this.owner = owner;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
			// The position, view and id are ignored; only the owner's state matters here.
			owner.calculate(owner.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
