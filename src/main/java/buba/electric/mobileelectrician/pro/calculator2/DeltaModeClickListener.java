/*
 * Switches the fragment to star-to-delta mode by highlighting the star-to-delta image, setting the
 * direction 0 labels and clearing starMode, then recomputes only if edited is true.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class DeltaModeClickListener implements View.OnClickListener{

    final StarDeltaFragment owner;

    DeltaModeClickListener(StarDeltaFragment frag) {
        owner = frag;
    }

    @Override
    public void onClick(View v) {
        owner.dtoSImage.setBackgroundResource(R.color.transparent);
        owner.stoDImage.setBackgroundResource(R.color.text_green);
        owner.setDirection(0);
        owner.starMode = false;

        owner.recalculate(owner.edited);
    }
}
