/*
 * Switches the drop calculator into power mode: it sets the mode flags as a pair, unchecks and
 * locks the current field, checks and unlocks the power field, and moves focus to power. Later cos
 * or voltage edits then derive current from power.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class PowerModeClickListener implements View.OnClickListener {

    private final DropCalcFragment object;

    PowerModeClickListener(final DropCalcFragment calcV) {
        object = calcV;
    }

    @Override
    public void onClick(View v) {
        object.currentMode = false;
        object.powerMode = true;
        object.currentRadio.setChecked(false);
        object.currentEdit.setEnabled(false);
        object.currentEdit.setFocusable(false);
        object.currentEdit.setFocusableInTouchMode(false);
        object.powerRadio.setChecked(true);
        object.powerEdit.setEnabled(true);
        object.powerEdit.setFocusable(true);
        object.powerEdit.setFocusableInTouchMode(true);
        // Put focus ON
        object.powerEdit.requestFocus();
    }
}
