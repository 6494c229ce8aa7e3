/*
 * Handles whoSpinner selections in CurrentCalcFragment. It toggles the onp field, rebuilds the
 * section list for the new position and the current material, then updates the result.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class WhoSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final CurrentCalcFragment owner;

    WhoSpinnerListener2(CurrentCalcFragment ownerObject)
    {
        owner = ownerObject;
    }


    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions 1 to 5 make the field editable, and any other position disables it. The text
        // is left unchanged here, and updateResult then treats a disabled field as 3.
        switch (arg2) {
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
                owner.onpEdit.setEnabled(false);
                owner.onpEdit.setFocusable(false);
                owner.onpEdit.setFocusableInTouchMode(false);
        }
        owner.loadSections(arg2, owner.materialSpinner.getSelectedItemPosition(), owner.edited);
        owner.updateResult(owner.edited);
    }


    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
