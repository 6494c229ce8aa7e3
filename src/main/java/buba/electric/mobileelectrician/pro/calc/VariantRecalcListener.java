package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.AdapterView;

/**
 * Recalculates ChargeEnergyFragment whenever an item is selected, gated by its edited flag;
 * onNothingSelected leaves the results as they are.
 */
class VariantRecalcListener implements AdapterView.OnItemSelectedListener {
    final ChargeEnergyFragment fragment;

    VariantRecalcListener(ChargeEnergyFragment fragment) {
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
