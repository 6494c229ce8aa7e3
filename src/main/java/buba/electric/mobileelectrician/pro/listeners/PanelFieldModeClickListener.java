/*
 * Makes leftEdit the computed field and rightEdit the input: it sets leftCalculated, checks
 * radioCurrent, and locks leftEdit while unlocking rightEdit. It mirrors
 * PanelAltModeClickListener.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class PanelFieldModeClickListener implements View.OnClickListener {
    final BaseCalcFragment host;

    PanelFieldModeClickListener(BaseCalcFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.leftCalculated = true;
        host.rightCalculated = false;
        host.radioPower.setChecked(false);
        host.leftEdit.setEnabled(false);
        host.leftEdit.setFocusableInTouchMode(false);
        host.leftEdit.setFocusable(false);
        host.rightEdit.setEnabled(true);
        host.radioCurrent.setChecked(true);
        host.rightEdit.setFocusable(true);
        host.rightEdit.setFocusableInTouchMode(true);
        // Focus is requested last, after rightEdit has been made focusable, because requestFocus
        // does not take on a view that cannot be focused.
        host.rightEdit.requestFocus();
    }
}
