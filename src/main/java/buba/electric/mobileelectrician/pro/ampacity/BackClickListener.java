/*
 * Handles a click by calling finish on the object returned by owner.c(), but only while the
 * owner's threePanes flag is false.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PueBreakerFragment owner;

    BackClickListener(PueBreakerFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void onClick(View view) {if (!owner.threePanes) {
        owner.c().finish();
    }    }
}
