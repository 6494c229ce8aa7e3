package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

/**
 * Makes the primary field derived and read-only, and moves input to the secondary field.
 */
class PanelFieldModeClickListener implements View.OnClickListener {
    final BaseCalcFragment host;

    PanelFieldModeClickListener(BaseCalcFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The two mode flags are kept mutually exclusive, and the cos handler reads them to pick
        // which field to refresh.
        host.primaryMode = true;
        host.secondaryMode = false;
        host.secondaryRadio.setChecked(false);
        host.primaryEdit.setEnabled(false);
        host.primaryEdit.setFocusableInTouchMode(false);
        host.primaryEdit.setFocusable(false);
        host.secondaryEdit.setEnabled(true);
        host.primaryRadio.setChecked(true);
        host.secondaryEdit.setFocusable(true);
        host.secondaryEdit.setFocusableInTouchMode(true);
        host.secondaryEdit.requestFocus();
    }
}
