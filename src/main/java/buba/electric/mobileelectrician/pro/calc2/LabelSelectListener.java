/*
 * Switches a WireLengthFragment label between the diameter and section texts by spinner position,
 * then asks the owner to recalculate.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class LabelSelectListener implements AdapterView.OnItemSelectedListener {
    final WireLengthFragment owner;

    LabelSelectListener(WireLengthFragment owner) {
        this.owner = owner;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		// Only position 1 selects the diameter label; every other position, including 0 and 2,
		// shows the section label.
		if (position == 1)
			owner.tvRSecWire.setText(owner
					.d().getString(R.string.diametr_label));
		else
			owner.tvRSecWire.setText(owner
					.d().getString(R.string.section_label));
		
			// Passes owner.edited through, so whether anything is recalculated follows the owner's
			// flag.
			owner.calculate(owner.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
