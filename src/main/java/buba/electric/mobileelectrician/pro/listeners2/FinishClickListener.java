/*
 * Calls finish() on whatever the NecSizeFragment's c() returns, but only in the single-pane
 * layout; with threePanes true the click does nothing.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final NecSizeFragment fragment;

    FinishClickListener(NecSizeFragment neccableSizeFragment) {
        fragment = neccableSizeFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.threePanes)
            fragment.c().finish();
    }
}
