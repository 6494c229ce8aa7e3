/*
 * Reloads the NecSizeFragment wire types for a new selection and recalculates. The selected
 * position fills the first argument of loadWireTypes, the slot BreakerSpinnerListener fills from
 * materialSpinner, while whoSpinner's index fills the second.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class CableSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NecSizeFragment fragment;

    CableSpinnerListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.loadWireTypes(position, fragment.whoSpinner.getSelectedItemPosition());
        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
