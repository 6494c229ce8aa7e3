package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Voltage selection. Position 2 forces the power factor to "1" and locks the field.
 */
class VoltageSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    VoltageSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 2) {
            fragment.cosEdit.setEnabled(false);
            // This text change runs the power-factor watcher. "1" passes its cap of 1.
            fragment.cosEdit.setText("1");
            fragment.cosEdit.setFocusable(false);
            fragment.cosEdit.setFocusableInTouchMode(false);
        } else {
            fragment.cosEdit.setEnabled(true);
            fragment.cosEdit.setFocusable(true);
            fragment.cosEdit.setFocusableInTouchMode(true);
        }

        fragment.processBacklight(fragment.ready);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
