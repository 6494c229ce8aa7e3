/*
 * Handles the close button. In the three-pane layout a click does nothing; otherwise it calls
 * finish on the object returned by the fragment's c().
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NecMaxLengthFragment owner;

    CloseClickListener(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!owner.hasThreePanes) {
            owner.c().finish();
        }
    }
}
