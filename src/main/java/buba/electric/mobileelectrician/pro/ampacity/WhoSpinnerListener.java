/*
 * Conditions spinner handler for MaxLengthFragment. It decides whether the grouping count can be
 * edited, then rebuilds the section list for the new conditions position and the current material,
 * and recalculates with edited.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class WhoSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MaxLengthFragment owner;

    WhoSpinnerListener(MaxLengthFragment maxLengthFragment) {
        owner = maxLengthFragment;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Positions 1 to 5 unlock the grouping count and keep its text. Any other position, such
        // as 0 or 6, resets it to "3" and locks it.
        switch(i)
        {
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
        
        // The sections are rebuilt before recalculating, so the calculation uses the section list
        // for the newly chosen conditions.
        owner.updateSections(i, owner.materialSpinner.getSelectedItemPosition(), owner.edited);
        owner.recalculate(owner.edited);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
