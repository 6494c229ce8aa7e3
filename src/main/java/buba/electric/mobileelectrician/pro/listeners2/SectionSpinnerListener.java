/*
 * Reacts to a section selection in NecMaxLengthFragment. Any position other than 1 makes the onp
 * box editable again without resetting its text. The wire type list is then refreshed from the
 * material spinner's position and this one, and calculate runs with the edited flag.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Position 1 locks the onp box at "3", and every selection then refreshes the wire type list.
 */
class SectionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NecMaxLengthFragment owner;

    SectionSpinnerListener(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View v,
                               int position, long id) {
        if (position == 1) {
            // The text is set before the box is disabled; after a later move away from position 1,
            // "3" stays until the user changes it.
            owner.onpEdit.setText("3");
            owner.onpEdit.setEnabled(false);
            owner.onpEdit.setFocusable(false);
            owner.onpEdit.setFocusableInTouchMode(false);
        } else {
            owner.onpEdit.setEnabled(true);
            owner.onpEdit.setFocusable(true);
            owner.onpEdit.setFocusableInTouchMode(true);
        }
        owner.updateWireTypeList(owner.materialSpinner.getSelectedItemPosition(), position);
        owner.calculate(owner.edited);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
