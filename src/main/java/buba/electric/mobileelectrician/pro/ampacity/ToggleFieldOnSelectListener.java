/*
 * Locks or unlocks AmpacityFragment's cosEdit field depending on the spinner position, then
 * recalculates.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

 class ToggleFieldOnSelectListener implements AdapterView.OnItemSelectedListener {
    final AmpacityFragment owner;

    ToggleFieldOnSelectListener(AmpacityFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 2 sets the value to 1 and makes the field uneditable. Every other position
        // re-enables the field and keeps whatever text it held.
        if (arg2 == 2) {
            owner.cosEdit.setEnabled(false);
            owner.cosEdit.setText("1");
            owner.cosEdit.setFocusable(false);
            owner.cosEdit.setFocusableInTouchMode(false);
        } else {
            owner.cosEdit.setEnabled(true);
            owner.cosEdit.setFocusable(true);
            owner.cosEdit.setFocusableInTouchMode(true);
        }
        owner.recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
