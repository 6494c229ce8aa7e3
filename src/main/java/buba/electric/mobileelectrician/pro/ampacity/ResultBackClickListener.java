/*
 * Handles a click by calling finish on the object returned by owner.c(), but only while
 * SectionFragment's threePanes flag is false.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class ResultBackClickListener implements View.OnClickListener {
    final SectionFragment owner;

    ResultBackClickListener(SectionFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void onClick(View view) {
        if (!owner.threePanes) {
            owner. c().finish();
        }    }
}
