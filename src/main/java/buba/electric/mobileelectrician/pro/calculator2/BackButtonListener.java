/*
 * Handles the back button click by calling finish() on owner.c(), but only when the owner's
 * hasThreePanes flag is false.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final ResonanceFragment owner;

    BackButtonListener(ResonanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.hasThreePanes) owner.c().finish();
    }
} // end listener
