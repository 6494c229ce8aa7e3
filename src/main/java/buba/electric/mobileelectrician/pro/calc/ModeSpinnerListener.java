/*
 * Shared listener for the four unit spinners; any selection reruns the divider calculation, except
 * while recalcEnabled is cleared during result write-back.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.AdapterView;

class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final VdCapFragment fragment;

    ModeSpinnerListener(VdCapFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // recalculate also does nothing further when edited is false.
        if (fragment.recalcEnabled) {
            fragment.recalculate(fragment.edited);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
