/*
 * Recalculates NecMaxLengthFragment with its edited flag whenever an item is chosen in the spinner
 * it is attached to. The position and id are ignored, and onNothingSelected leaves everything as
 * it is.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class RefreshSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NecMaxLengthFragment owner;

    RefreshSpinnerListener(NecMaxLengthFragment fragment) {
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
