/*
 * Calls recalculate on the MaxLengthFragment for every selection on the attached spinner, ignoring
 * the position. onNothingSelected is empty, so a cleared selection triggers nothing.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class PowerSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MaxLengthFragment owner;

    PowerSpinnerListener(MaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        // Passes the owner's current edited flag unchanged.
        owner.recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
