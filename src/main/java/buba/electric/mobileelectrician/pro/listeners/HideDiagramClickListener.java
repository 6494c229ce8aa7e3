/*
 * Hides the host's montage layout and clears montageVisible, so that ToggleDiagramClickListener's
 * next click shows the picture again.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class HideDiagramClickListener implements View.OnClickListener {
    final IecMaxPowerFragment host;

    HideDiagramClickListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.montageLayout.setVisibility(View.GONE);
        host.montageVisible = false;
    }
}
