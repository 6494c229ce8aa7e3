/*
 * Toggles the montage image panel of a BaseCalcFragment. Opening loads the asset named by
 * getMontagePicture() into montageImage and then shows the layout. Closing hides the layout.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

class ToggleImageClickListener2 implements OnClickListener {
    private final BaseCalcFragment fragment;

    ToggleImageClickListener2(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }


    public void onClick(View v) {
        if (!fragment.montageVisible) {
            Drawable image;
            try {
                image = Drawable.createFromStream(
                        fragment.c().getAssets().open(fragment.getMontagePicture()), null);
                fragment.montageImage.setImageDrawable(image);
            } catch (Exception e) {
                // A failed open returns before the flip below, so the layout stays hidden and
                // montageVisible stays false.
                return;
            }
            fragment.montageLayout.setVisibility(View.VISIBLE);


        } else {
            fragment.montageLayout.setVisibility(View.GONE);
        }
        // Flipped only after a successful open or a close, which keeps it equal to the layout's
        // visibility.
        fragment.montageVisible = !fragment.montageVisible;

    }
}
