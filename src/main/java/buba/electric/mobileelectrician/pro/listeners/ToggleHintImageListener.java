/*
 * Toggles the montage image panel of an IecCurrentFragment. Opening reads the asset named by
 * montageImagePath() into montageView before showing the layout. Closing just hides it.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

class ToggleHintImageListener implements OnClickListener {

    private final IecCurrentFragment fragment;

    ToggleHintImageListener(IecCurrentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.montageVisible) {
            Drawable image;
            try {
                image = Drawable.createFromStream(fragment.c().getAssets().open(fragment.montageImagePath()), null);
                fragment.montageView.setImageDrawable(image);
            } catch (Exception e) {
                // Returning here skips the flag flip, so a failed load leaves the panel hidden and
                // montageVisible false.
                return;
            }
            fragment.montageLayout.setVisibility(View.VISIBLE);


        } else {
            fragment.montageLayout.setVisibility(View.GONE);
        }
        fragment.montageVisible = !fragment.montageVisible;

    }

}
