/*
 * Makes rightEdit the computed field and leftEdit the input: it sets rightCalculated, checks
 * radioPower, and locks rightEdit while unlocking leftEdit. It mirrors
 * PanelFieldModeClickListener.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class PanelAltModeClickListener implements View.OnClickListener {
    final BaseCalcFragment host;

    PanelAltModeClickListener(BaseCalcFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.leftCalculated = false;
        host.rightCalculated = true;
        host.radioCurrent.setChecked(false);
        host.rightEdit.setEnabled(false);
        host.rightEdit.setFocusable(false);
        host.rightEdit.setFocusableInTouchMode(false);
        host.radioPower.setChecked(true);
        host.leftEdit.setEnabled(true);
        host.leftEdit.setFocusable(true);
        host.leftEdit.setFocusableInTouchMode(true);
        // Focus is requested last, after leftEdit has been made focusable, because requestFocus
        // does not take on a view that cannot be focused.
        host.leftEdit.requestFocus();
    }
}
