package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

/**
 * Mirror of the primary mode: the secondary field becomes derived and input moves to the primary
 * field.
 */
class PanelAltModeClickListener implements View.OnClickListener {
    final BaseCalcFragment host;

    PanelAltModeClickListener(BaseCalcFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Only one mode flag is true at a time.
        host.primaryMode = false;
        host.secondaryMode = true;
        host.primaryRadio.setChecked(false);
        host.secondaryEdit.setEnabled(false);
        host.secondaryEdit.setFocusable(false);
        host.secondaryEdit.setFocusableInTouchMode(false);
        host.secondaryRadio.setChecked(true);
        host.primaryEdit.setEnabled(true);
        host.primaryEdit.setFocusable(true);
        host.primaryEdit.setFocusableInTouchMode(true);
        host.primaryEdit.requestFocus();
    }
}
