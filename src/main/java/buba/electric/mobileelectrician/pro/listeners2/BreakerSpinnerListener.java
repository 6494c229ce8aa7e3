/*
 * Reacts to a new selection on the NecSizeFragment spinner that feeds the second argument of
 * loadWireTypes. Position 1 pins the onpEdit count to 3 and locks the field. Any other position
 * unlocks it without changing its text. The wire types are then reloaded before the result is
 * recalculated.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class BreakerSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NecSizeFragment fragment;

    BreakerSpinnerListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            fragment.onpEdit.setText("3");
            fragment.onpEdit.setEnabled(false);
            fragment.onpEdit.setFocusable(false);
            fragment.onpEdit.setFocusableInTouchMode(false);
        } else {
            fragment.onpEdit.setEnabled(true);
            fragment.onpEdit.setFocusable(true);
            fragment.onpEdit.setFocusableInTouchMode(true);
        }
        // The reload comes before calculate, and the material spinner's current index fills the
        // first argument.
        fragment.loadWireTypes(fragment.materialSpinner.getSelectedItemPosition(), position);
        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
