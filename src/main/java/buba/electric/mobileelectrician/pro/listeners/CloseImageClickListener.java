/*
 * Hides the montage layout of a BaseCalcFragment and sets montageVisible to false, keeping the
 * flag in step with the layout for the image toggle.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.view.View.OnClickListener;

class CloseImageClickListener implements OnClickListener {

    private final BaseCalcFragment fragment;

    CloseImageClickListener(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.montageLayout.setVisibility(View.GONE);
        fragment.montageVisible = false;
    }

}
