/*
 * Toggles the host's montage picture. When it is hidden, the listener loads the asset named by
 * getMontagePicture into montageImage and shows the layout; when it is shown, it hides it.
 * montageShown then flips.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

class ToggleImageClickListener implements View.OnClickListener {
    final IecMaxLenFragment host;

    ToggleImageClickListener(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.montageShown == false) {
            // Any failure opening or decoding the asset returns early. The layout stays hidden and
            // montageShown stays false, so the next click tries the load again.
            try {
                Drawable image = Drawable.createFromStream(host.c().getAssets().open(host.getMontagePicture()),
                        null);
                host.montageImage.setImageDrawable(image);
            } catch (Exception e) {
                return;
            }
            host.montageLayout.setVisibility(View.VISIBLE);
        }
        else {
            host.montageLayout.setVisibility(View.GONE);
        }
        host.montageShown = !host.montageShown;
    }
}
