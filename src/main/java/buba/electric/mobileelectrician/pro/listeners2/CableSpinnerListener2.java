/*
 * Reacts to a new selection in a NecMaxLengthFragment spinner. The selected position becomes the
 * first argument of both list refreshes, paired with the current typeSpinner or whoSpinner
 * position, and the fragment then recalculates with its edited flag.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A material change refreshes the size list and the wire type list before recalculating.
 */
class CableSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final NecMaxLengthFragment owner;

    CableSpinnerListener2(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View v,
                               int position, long id) {
        // calculate runs last, after both the size list and the wire type list have been refreshed
        // for the new position.
        owner.updateSizeList(position, owner.typeSpinner.getSelectedItemPosition(), owner.edited);
        owner.updateWireTypeList(position, owner.whoSpinner.getSelectedItemPosition());
        owner.calculate(owner.edited);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
