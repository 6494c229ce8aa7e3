/*
 * Hides the montage layout of an IecCurrentFragment and clears montageVisible, so the next toggle
 * click loads and shows the image again.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.view.View.OnClickListener;

class CloseHintListener implements OnClickListener {

    private final IecCurrentFragment fragment;

    CloseHintListener(IecCurrentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.montageLayout.setVisibility(View.GONE);
        fragment.montageVisible = false;
    }

}
