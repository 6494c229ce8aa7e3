package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A protection change refreshes the size list and the temperature list, which both depend on this
 * position.
 */
class ProtectionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NecMaxLengthFragment owner;

    ProtectionSpinnerListener(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View v,
                               int position, long id) {
        owner.updateSizeList(owner.materialSpinner.getSelectedItemPosition(), position, owner.edited);
        // The wire type list is built from this position and the current temperature selection.
        owner.updateTempList(position, owner.tempSpinner.getSelectedItemPosition());
        owner.calculate(owner.edited);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
