/*
 * Closes the hosting activity when the back button is tapped, except in three-pane layouts, where
 * onActivityCreated does not make the button visible.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class VoltageDropBackListener implements View.OnClickListener {

    final VoltageDropFragment owner;

    VoltageDropBackListener(VoltageDropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.hasThreePanes) {
            owner.getActivity().finish();
        }
    }
}
