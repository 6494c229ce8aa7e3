/*
 * Click handler for the length screen's clear button: it empties the four unit fields of the
 * owning LengthFragment, in the order foot, inch, yard, meter.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class LengthClearListener implements View.OnClickListener {

    final LengthFragment owner;

    LengthClearListener(LengthFragment owner) {
        this.owner = owner;
    }

    // Overrides onClick
    @Override
    public void onClick(View v) {
        // Clears every Edittext
        owner.footEdit.setText("");
        owner.inchEdit.setText("");
        owner.yardEdit.setText("");
        owner.meterEdit.setText("");
    }
}
