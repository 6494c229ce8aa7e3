/*
 * Asks a WireLengthFragment to recalculate with its current edited flag whenever its spinner's
 * selection changes; an empty selection does nothing.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class RecalcSelectListener implements AdapterView.OnItemSelectedListener {
    final WireLengthFragment owner;

    RecalcSelectListener(WireLengthFragment owner) {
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
