/*
 * Locks or unlocks CsaCurrentFragment's onpEdit according to the chosen spinner position, then
 * recalculates after each selection.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class CurrentSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CsaCurrentFragment screen;

    CurrentSpinnerListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // Locks the onp field for the first item. For any other item the
        // field is enabled and unlocked.
        if (pos == 0) {
            // Only enablement and focusability change here. The onp text is left as it is, unlike
            // the panel reset, which writes "3".
            screen.onpEdit.setEnabled(false);
            screen.onpEdit.setFocusable(false);
            screen.onpEdit.setFocusableInTouchMode(false);
        } else {
            screen.onpEdit.setEnabled(true);
            screen.onpEdit.setFocusable(true);
            screen.onpEdit.setFocusableInTouchMode(true);
        }

        // calculate runs in both branches, after the state of onpEdit is set.
        screen.calculate(screen.edited);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
