/*
 * Recalculates NecMaxAmpacityFragment with its edited flag whatever position is chosen; no list is
 * refilled, and onNothingSelected does nothing.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Any change of shape only recalculates the result.
 */
class ShapeSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    ShapeSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // edited is read at selection time, so a reset that cleared it first passes false.
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
