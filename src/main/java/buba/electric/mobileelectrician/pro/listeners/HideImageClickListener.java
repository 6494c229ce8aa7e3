/*
 * Hides the host's montage layout and clears montageShown, so that ToggleImageClickListener's next
 * click shows the picture again.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class HideImageClickListener implements View.OnClickListener {
    final IecMaxLenFragment host;

    HideImageClickListener(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.montageLayout.setVisibility(View.GONE);
        host.montageShown = false;
    }
}
