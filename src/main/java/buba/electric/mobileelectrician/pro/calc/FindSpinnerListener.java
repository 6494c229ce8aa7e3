/*
 * Reacts to a choice of which quantity is unknown: it reconfigures the enabled inputs, moves focus
 * to inputU and recalculates unless recalculation is paused.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.AdapterView;

class FindSpinnerListener implements AdapterView.OnItemSelectedListener {

    final VdCapFragment fragment;

    FindSpinnerListener(VdCapFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Must run before recalculate, which parses and checks only enabled fields.
        fragment.selectUnknown(pos);
        fragment.inputU.requestFocus();
        if (fragment.recalcEnabled) {
            fragment.recalculate(fragment.edited);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
