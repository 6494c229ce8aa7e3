/*
 * Locks or unlocks the BaseCalcFragment host's power-factor field, refreshes whichever of leftEdit
 * or rightEdit is marked as computed, then recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

class PanelCosSelectionListener implements AdapterView.OnItemSelectedListener {
    final BaseCalcFragment host;

    PanelCosSelectionListener(BaseCalcFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // position 2 fixes the power factor at 1
        if (position == 2) {
            // Focus is turned off as well as input while the field holds the fixed 1. Other
            // positions re-enable it but keep its text.
            host.cosEdit.setEnabled(false);
            host.cosEdit.setText("1");
            host.cosEdit.setFocusable(false);
            host.cosEdit.setFocusableInTouchMode(false);
        }
        else {
            host.cosEdit.setEnabled(true);
            host.cosEdit.setFocusable(true);
            host.cosEdit.setFocusableInTouchMode(true);
        }
        // leftCalculated is checked first, so if both flags were true only leftEdit would be
        // refreshed, and with neither set no field changes. The two mode click listeners each set
        // exactly one flag.
        if (host.leftCalculated == true) {
            host.leftEdit.setText(host.computeLeft());
        }
        else if (host.rightCalculated == true) {
            host.rightEdit.setText(host.computeRight());
        }
        host.recalculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
