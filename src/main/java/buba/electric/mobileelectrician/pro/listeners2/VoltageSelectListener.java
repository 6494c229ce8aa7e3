/*
 * Acts as the NecMaxAmpacityFragment counterpart of ModeSpinnerListener, without the power or
 * current rederivation. Position 2 writes "1" into cos_edit and locks it, other positions unlock
 * it and keep its text, and then the result is recalculated.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class VoltageSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    VoltageSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 2 keeps whatever value the field holds, including a 1 forced by
        // an earlier choice of position 2.
        if (position == 2) {
            fragment.cos_edit.setEnabled(false);
            fragment.cos_edit.setText("1");
            fragment.cos_edit.setFocusable(false);
            fragment.cos_edit.setFocusableInTouchMode(false);
        } else {
            fragment.cos_edit.setEnabled(true);
            fragment.cos_edit.setFocusable(true);
            fragment.cos_edit.setFocusableInTouchMode(true);
        }

        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
