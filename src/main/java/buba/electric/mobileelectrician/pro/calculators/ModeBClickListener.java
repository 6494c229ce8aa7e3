/*
 * Switches WireSafetyFragment into power mode, mirroring ModeAClickListener. It shows the cos and
 * power rows, enables and makes focusable the cos, kpd, voltage and power fields, disables the
 * current field, checks powerRadio instead of currentRadio and focuses the power field. It then
 * calls updateResults with the edited flag.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ModeBClickListener implements View.OnClickListener {
    private final WireSafetyFragment owner;

    ModeBClickListener(WireSafetyFragment owners) {
        this.owner = owners;
    }

    public void onClick(View v) {
        this.owner.cosRow.setVisibility(View.VISIBLE);
        this.owner.powerRow.setVisibility(View.VISIBLE);
        // With currentModeSelected false and powerModeSelected true, ResultSpinnerListener
        // converts the power text into the current field instead of the reverse.
        this.owner.currentModeSelected = false;
        this.owner.powerModeSelected = true;
        this.owner.cosEdit.setEnabled(true);
        this.owner.cosEdit.setFocusable(true);
        this.owner.cosEdit.setFocusableInTouchMode(true);
        this.owner.kpdEdit.setEnabled(true);
        this.owner.kpdEdit.setFocusable(true);
        this.owner.kpdEdit.setFocusableInTouchMode(true);
        this.owner.voltageEdit.setEnabled(true);
        this.owner.voltageEdit.setFocusable(true);
        this.owner.voltageEdit.setFocusableInTouchMode(true);
        this.owner.currentRadio.setChecked(false);
        this.owner.currentEdit.setEnabled(false);
        this.owner.currentEdit.setFocusable(false);
        this.owner.currentEdit.setFocusableInTouchMode(false);
        this.owner.powerRadio.setChecked(true);
        this.owner.powerEdit.setEnabled(true);
        this.owner.powerEdit.setFocusable(true);
        this.owner.powerEdit.setFocusableInTouchMode(true);
        this.owner.powerEdit.requestFocus();
        this.owner.updateResults(this.owner.edited);
    }
}
