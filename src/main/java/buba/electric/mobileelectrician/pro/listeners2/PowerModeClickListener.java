/*
 * Switches NecMaxLengthFragment to currentMode on click. powerMode is cleared, powerRadio is
 * unchecked and powerEdit is locked; currentEdit is then enabled, currentRadio checked, and focus
 * moved to currentEdit.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class PowerModeClickListener implements View.OnClickListener {
    final NecMaxLengthFragment owner;

    PowerModeClickListener(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Both flags are set together so exactly one is true after the click; no recalculation is
        // started here.
        owner.currentMode = true;
        owner.powerMode = false;
        owner.powerRadio.setChecked(false);
        owner.powerEdit.setEnabled(false);
        owner.powerEdit.setFocusableInTouchMode(false);
        owner.powerEdit.setFocusable(false);
        owner.currentEdit.setEnabled(true);
        owner.currentRadio.setChecked(true);
        owner.currentEdit.setFocusable(true);
        owner.currentEdit.setFocusableInTouchMode(true);
        owner.currentEdit.requestFocus();
    }
}
