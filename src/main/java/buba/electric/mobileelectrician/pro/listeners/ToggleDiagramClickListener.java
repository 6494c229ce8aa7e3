/*
 * Toggles the host's montage picture. When it is hidden, the listener loads the asset named by
 * montagePath into montageView and shows the layout; when it is shown, it hides it. montageVisible
 * then flips.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

class ToggleDiagramClickListener implements View.OnClickListener {
    final IecMaxPowerFragment host;

    ToggleDiagramClickListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.montageVisible == false) {
            // Any failure opening or decoding the asset returns early. The layout stays hidden and
            // montageVisible stays false, so the next click tries again.
            try {
                Drawable image = Drawable.createFromStream(host.c().getAssets().open(host.montagePath()), null);
                host.montageView.setImageDrawable(image);
            } catch (Exception e) {
                return;
            }
            host.montageLayout.setVisibility(View.VISIBLE);
        }
        else {
            host.montageLayout.setVisibility(View.GONE);
        }
        host.montageVisible = !host.montageVisible;
    }
}
