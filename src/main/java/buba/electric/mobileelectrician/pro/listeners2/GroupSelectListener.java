package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A change of group only refreshes the highlight state.
 */
class GroupSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    GroupSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.processBacklight(fragment.ready);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
