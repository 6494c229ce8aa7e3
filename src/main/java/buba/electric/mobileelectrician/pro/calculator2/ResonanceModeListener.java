/*
 * Reacts to the choice of quantity to solve for. selectUnknown first locks the matching field and
 * spinner, then calculate runs, but only if the owner's edited flag is true.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.AdapterView;

class ResonanceModeListener implements AdapterView.OnItemSelectedListener {
    final ResonanceFragment owner;

    ResonanceModeListener(ResonanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectUnknown(position);
        owner.calculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
} // end listener
