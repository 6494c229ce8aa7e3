/*
 * Calls finish() on what host.c() returns, but only when the BaseCalcFragment host's isCalcScreen
 * flag is false; otherwise the click does nothing.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class PanelExitClickListenerB implements View.OnClickListener {
    final BaseCalcFragment host;

    PanelExitClickListenerB(BaseCalcFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!this.host.isCalcScreen) {
            this.host.c().finish();
        }
    }
}
