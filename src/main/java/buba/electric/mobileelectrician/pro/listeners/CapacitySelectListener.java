/*
 * Locks or unlocks cosEdit on an IecMaxLenFragment when its spinner changes, then rewrites the
 * derived field and recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class CapacitySelectListener implements OnItemSelectedListener {
    private final IecMaxLenFragment fragment;

    CapacitySelectListener(IecMaxLenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view, int i,
                               long l) {
        // Position 2 forces cosEdit to "1" and makes it neither enabled nor focusable. Any other
        // position re-enables it but keeps its current text.
        if (i == 2) {
            fragment.cosEdit.setEnabled(false);
            fragment.cosEdit.setText("1");
            fragment.cosEdit.setFocusable(false);
            fragment.cosEdit.setFocusableInTouchMode(false);
        } else {
            fragment.cosEdit.setEnabled(true);
            fragment.cosEdit.setFocusable(true);
            fragment.cosEdit.setFocusableInTouchMode(true);
        }

        // At most one field is rewritten: powerEdit when currentMode is set, otherwise currentEdit
        // when powerMode is set. With neither flag set, neither field changes.
        if (fragment.currentMode)
            fragment.powerEdit.setText(fragment.calcLengthByCurrent());
        else if (fragment.powerMode)
            fragment.currentEdit.setText(fragment.calcLengthByPower());

        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
