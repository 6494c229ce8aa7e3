/*
 * Closes the host via owner.c().finish() when the back button is clicked, but only when the
 * fragment's threePanes flag is false.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {

    final StarDeltaFragment owner;

    BackButtonListener2(StarDeltaFragment frag) {
        owner = frag;
    }

    @Override
    public void onClick(View v) {
        if (!owner.threePanes) {
            owner.c().finish();
        }
    }
}
