/*
 * Kind-of-current spinner handler for MaxLengthFragment. It sets up the power factor field for the
 * chosen position, refreshes whichever of the power or current fields is derived in the active
 * mode, and then recalculates with edited.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class SortSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MaxLengthFragment owner;

    SortSpinnerListener(MaxLengthFragment maxLengthFragment) {
        owner = maxLengthFragment;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Position 2 forces the power factor to "1" and locks the field. Other positions unlock it
        // but keep whatever text it holds.
        if(i == 2)
        {
        	owner.cosEdit.setEnabled(false);
        	owner.cosEdit.setText("1");
        	owner.cosEdit.setFocusable(false);
        	owner.cosEdit.setFocusableInTouchMode(false);
        } else
        {
            owner.cosEdit.setEnabled(true);
            owner.cosEdit.setFocusable(true);
            owner.cosEdit.setFocusableInTouchMode(true);
        }
        // In current mode the power field is refilled from powerFromCurrent, and in power mode the
        // current field is refilled from the power text; with neither flag set, neither field
        // changes.
        if(owner.isCurrentMode)
        {
        	owner.powerEdit.setText(owner.formulas.c(owner.powerFromCurrent(), 2));
        } else
        if(owner.isPowerMode)
        	owner.currentEdit.setText(owner.formulas.c(owner.currentFromPower(owner.powerEdit.getText().toString()), 2).trim());
        // The recalculation runs last, so it sees the updated power factor and derived field.
        owner.recalculate(owner.edited);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
