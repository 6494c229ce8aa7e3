package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.AdapterView;

/**
 * Recalculates ChargeEnergyFragment on every spinner selection, passing its edited flag so nothing
 * happens before the user edits. Clearing the selection does nothing.
 */
class SpinnerRecalcListener implements AdapterView.OnItemSelectedListener {
    final ChargeEnergyFragment fragment;

    SpinnerRecalcListener(ChargeEnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView parent, View selectedView, int idx, long id) {
        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
