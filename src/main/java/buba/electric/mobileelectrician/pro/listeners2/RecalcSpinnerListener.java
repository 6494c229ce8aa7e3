package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Changing this spinner only refreshes the highlight state.
 */
class RecalcSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NecSizeFragment fragment;

    RecalcSpinnerListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.processBacklight(fragment.ready);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
