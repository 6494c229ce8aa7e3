/*
 * Handles a click by calling finish on the object returned by owner.c(), but only while the
 * owner's threePane flag is false.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class CurrentBackClickListener implements View.OnClickListener {
    final CurrentCalcFragment owner;

    CurrentBackClickListener(CurrentCalcFragment ownerObject)
    {
        owner = ownerObject;
    }


    @Override
    public void onClick(View view) {
        if (!owner.threePane) {
            owner.c().finish();
        }
    }
}
