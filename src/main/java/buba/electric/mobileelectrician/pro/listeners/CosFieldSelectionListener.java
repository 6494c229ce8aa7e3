/*
 * Locks or unlocks the host's power-factor field when its spinner changes, then recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

class CosFieldSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxPowerFragment host;

    CosFieldSelectionListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // position 2 fixes the power factor at 1
        if (position == 2) {
            // Focus is turned off as well as input, so the field cannot take keyboard or touch
            // focus while it holds the fixed 1.
            host.cosEdit.setEnabled(false);
            host.cosEdit.setText("1");
            host.cosEdit.setFocusable(false);
            host.cosEdit.setFocusableInTouchMode(false);
        }
        else {
            // Other positions re-enable the field but keep whatever text it holds, including a 1
            // left behind by position 2.
            host.cosEdit.setEnabled(true);
            host.cosEdit.setFocusable(true);
            host.cosEdit.setFocusableInTouchMode(true);
        }
        host.calculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
