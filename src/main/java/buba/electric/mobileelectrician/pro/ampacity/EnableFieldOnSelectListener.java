/*
 * Reacts to a spinner selection in AmpacityFragment. It unlocks the onp field or sets it to 3 and
 * locks it, then repopulates sections and recalculates.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class EnableFieldOnSelectListener implements AdapterView.OnItemSelectedListener {
    final AmpacityFragment owner;

    EnableFieldOnSelectListener(AmpacityFragment ownerObject)
    {
        owner = ownerObject;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions 1 to 5 unlock the field for editing. Any other position, including 0, writes
        // "3" and disables the field.
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                owner.onpEdit.setEnabled(true);
                owner.onpEdit.setFocusable(true);
                owner.onpEdit.setFocusableInTouchMode(true);
                break;
            default:
                owner.onpEdit.setText("3");
                owner.onpEdit.setEnabled(false);
                owner.onpEdit.setFocusable(false);
                owner.onpEdit.setFocusableInTouchMode(false);
        }
        // The selected position is passed as the first argument, together with the material
        // spinner's current position. Both calls receive owner.edited.
        owner.populateSections(i, owner.materialSpinner.getSelectedItemPosition(), owner.edited);
        owner. recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
