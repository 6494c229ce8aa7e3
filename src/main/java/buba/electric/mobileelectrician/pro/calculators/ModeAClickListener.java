/*
 * Switches WireSafetyFragment into current mode. It hides the cos and power rows, makes the cos,
 * kpd, voltage and power fields disabled and unfocusable, unchecks powerRadio, and enables, checks
 * and focuses the current field. It then calls updateResults with the edited flag.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ModeAClickListener implements View.OnClickListener {
    private final WireSafetyFragment owner;

    ModeAClickListener(WireSafetyFragment owners) {
        this.owner = owners;
    }

    public void onClick(View v) {
        this.owner.cosRow.setVisibility(View.GONE);
        this.owner.powerRow.setVisibility(View.GONE);
        // Exactly one of the two mode flags is true after this. ResultSpinnerListener reads them
        // to fill the power field from the current, and ModeBClickListener sets the opposite pair.
        this.owner.currentModeSelected = true;
        this.owner.powerModeSelected = false;
        this.owner.cosEdit.setEnabled(false);
        this.owner.cosEdit.setFocusable(false);
        this.owner.cosEdit.setFocusableInTouchMode(false);
        this.owner.kpdEdit.setEnabled(false);
        this.owner.kpdEdit.setFocusable(false);
        this.owner.kpdEdit.setFocusableInTouchMode(false);
        this.owner.voltageEdit.setEnabled(false);
        this.owner.voltageEdit.setFocusable(false);
        this.owner.voltageEdit.setFocusableInTouchMode(false);
        this.owner.powerRadio.setChecked(false);
        this.owner.powerEdit.setEnabled(false);
        this.owner.powerEdit.setFocusable(false);
        this.owner.powerEdit.setFocusableInTouchMode(false);
        this.owner.currentEdit.setEnabled(true);
        this.owner.currentRadio.setChecked(true);
        this.owner.currentEdit.setFocusable(true);
        this.owner.currentEdit.setFocusableInTouchMode(true);
        this.owner.currentEdit.requestFocus();
        this.owner.updateResults(this.owner.edited);
    }
}
