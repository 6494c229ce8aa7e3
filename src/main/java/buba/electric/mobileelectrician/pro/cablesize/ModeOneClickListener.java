/*
 * Switches CsaMaxLengthFragment to current input. currentMode is set and powerMode cleared, the
 * power field is disabled and made unfocusable, and the current field is enabled and given focus.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {

    final CsaMaxLengthFragment form;

    ModeOneClickListener(CsaMaxLengthFragment form) {
        this.form = form;
    }

    public void onClick(View v) {
        // The form's watchers read these flags to decide which field is derived from the other.
        form.currentMode = true;
        form.powerMode = false;
        // Disable the power field
        form.powerRadio.setChecked(false);
        form.powerEdit.setEnabled(false);
        form.powerEdit.setFocusableInTouchMode(false);
        form.powerEdit.setFocusable(false);
        // Enable the amperage field
        form.currentEdit.setEnabled(true);
        form.currentRadio.setChecked(true);
        form.currentEdit.setFocusable(true);
        form.currentEdit.setFocusableInTouchMode(true);
        form.currentEdit.requestFocus();
    }
}
