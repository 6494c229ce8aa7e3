/*
 * Recalculates NecCurrentFragment with its edited flag each time its spinner reports a selection.
 * The chosen position is not used here, and onNothingSelected has no effect on the fragment.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class SpinnerUpdateListener implements AdapterView.OnItemSelectedListener {
    final NecCurrentFragment owner;

    SpinnerUpdateListener(NecCurrentFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View v,
                               int position, long id) {
        owner.calculate(owner.edited);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
