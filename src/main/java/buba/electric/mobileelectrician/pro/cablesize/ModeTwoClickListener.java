/*
 * Switches CsaMaxLengthFragment to power input. powerMode is set and currentMode cleared, the
 * current field is disabled and made unfocusable, and the power field is enabled and focused.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {

    final CsaMaxLengthFragment form;

    ModeTwoClickListener(CsaMaxLengthFragment form) {
        this.form = form;
    }

    public void onClick(View v) {
        form.currentMode = false;
        form.powerMode = true;
        // Disable the amperage field
        form.currentRadio.setChecked(false);
        form.currentEdit.setEnabled(false);
        form.currentEdit.setFocusable(false);
        form.currentEdit.setFocusableInTouchMode(false);
        // Enable the power field
        form.powerRadio.setChecked(true);
        form.powerEdit.setEnabled(true);
        form.powerEdit.setFocusable(true);
        form.powerEdit.setFocusableInTouchMode(true);
        // Focusing powerEdit lets SecondaryFocusWatcher, which checks powerEdit focus, carry the
        // next edits over to the current field.
        form.powerEdit.requestFocus();
    }
}
