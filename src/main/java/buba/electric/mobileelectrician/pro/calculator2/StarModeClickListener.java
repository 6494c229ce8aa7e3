/*
 * Switches the fragment to delta-to-star mode by highlighting the delta-to-star image, setting the
 * direction 1 labels and setting starMode, then recomputes only if edited is true.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class StarModeClickListener implements View.OnClickListener{

    final StarDeltaFragment owner;

    StarModeClickListener(StarDeltaFragment frag) {
        owner = frag;
    }

    @Override
    public void onClick(View v) {
        owner.dtoSImage.setBackgroundResource(R.color.text_green);
        owner.stoDImage.setBackgroundResource(R.color.transparent);
        owner.setDirection(1);
        owner.starMode = true;

        owner.recalculate(owner.edited);
    }
}
