/*
 * Calls finish() on what host.c() returns, but only when the IecCurrentFragment host's threePanes
 * flag is false; otherwise the click does nothing.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class PanelExitClickListener implements View.OnClickListener {
    final IecCurrentFragment host;

    PanelExitClickListener(IecCurrentFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!this.host.threePanes) {
            this.host.c().finish();
        }
    }
}
