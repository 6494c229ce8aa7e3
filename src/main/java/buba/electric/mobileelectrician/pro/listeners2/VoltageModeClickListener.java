/*
 * Puts NecMaxLengthFragment into powerMode on click, mirroring the current-mode switch.
 * currentRadio is unchecked and currentEdit disabled and made unfocusable, while powerRadio is
 * checked and powerEdit enabled and given focus.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class VoltageModeClickListener implements View.OnClickListener {
    final NecMaxLengthFragment owner;

    VoltageModeClickListener(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The flags change before the views; nothing is recalculated, and the text already in
        // either box is kept.
        owner.currentMode = false;
        owner.powerMode = true;
        owner.currentRadio.setChecked(false);
        owner.currentEdit.setEnabled(false);
        owner.currentEdit.setFocusable(false);
        owner.currentEdit.setFocusableInTouchMode(false);
        owner.powerRadio.setChecked(true);
        owner.powerEdit.setEnabled(true);
        owner.powerEdit.setFocusable(true);
        owner.powerEdit.setFocusableInTouchMode(true);
        owner.powerEdit.requestFocus();
    }
}
