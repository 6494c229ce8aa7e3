/*
 * Reruns the PueBreakerFragment calculation on every selection from the attached spinner, without
 * looking at the position. onNothingSelected does nothing, so a lost selection leaves the results
 * as they are.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class MaterialSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final PueBreakerFragment owner;

    MaterialSpinnerListener2(PueBreakerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        // Passes the owner's current edited flag unchanged.
        owner.calculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
