/*
 * Calls finish() on what host.c() returns, but only when the host's hasThreePanes flag is false;
 * otherwise the click does nothing.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final IecMaxPowerFragment host;

    ExitClickListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!this.host.hasThreePanes) {
            this.host.c().finish();
        }
    }
}
