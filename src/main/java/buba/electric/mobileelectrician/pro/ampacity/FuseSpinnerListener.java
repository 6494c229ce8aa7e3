/*
 * Enables or locks the onp field of a SectionFragment according to the spinner position, then
 * recalculates with the edited flag unchanged.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class FuseSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SectionFragment owner;

    FuseSpinnerListener(SectionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Positions 1 to 5 let the user type into onp. Any other position, including 0, forces it
        // to "3" and makes it uneditable.
        switch (position) {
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
                // For example, picking position 0 after typing 5 in onp resets it to 3 before
                // recalculate runs.
                owner.onpEdit.setText("3");
                owner.onpEdit.setEnabled(false);
                owner.onpEdit.setFocusable(false);
                owner.onpEdit.setFocusableInTouchMode(false);
                break;
        }
        owner.recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
