/*
 * Recalculates NecMaxAmpacityFragment with its current edited flag on every selection.
 * onNothingSelected is empty, so losing the selection leaves the last result untouched.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A change of group only recalculates the result.
 */
class GroupSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    GroupSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
