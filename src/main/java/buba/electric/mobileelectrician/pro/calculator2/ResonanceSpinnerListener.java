/*
 * Shared by the three unit spinners: any unit change reruns calculate with the owner's edited
 * flag, so nothing is recomputed while that flag is false.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.AdapterView;

class ResonanceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ResonanceFragment owner;

    ResonanceSpinnerListener(ResonanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.calculate(owner.edited); }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
} // end listener
