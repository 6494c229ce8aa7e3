/*
 * Passes NecSizeFragment's edited flag to calculate on every selection. The position is ignored,
 * and onNothingSelected leaves the last result as it was.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Changing this spinner only recalculates the result.
 */
class RecalcSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NecSizeFragment fragment;

    RecalcSpinnerListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
