/*
 * Switches the drop calculator into current-input mode on click. It sets the mode flags, unchecks
 * the power radio, and disables the power field and makes it unfocusable. It then enables the
 * current field and focuses it, without clearing values or recalculating.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {

    final DropCalcFragment fragment;

    ModeToggleClickListener(DropCalcFragment fragment){this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        // switch to current input mode
        fragment.currentMode = true;
        fragment.powerMode = false;
        fragment.powerRadio.setChecked(false);

        fragment.powerEdit.setEnabled(false);
        fragment.powerEdit.setFocusable(false);
        fragment.powerEdit.setFocusableInTouchMode(false);

        fragment.currentEdit.setEnabled(true);
        fragment.currentRadio.setChecked(true);
        fragment.currentEdit.setFocusable(true);
        fragment.currentEdit.setFocusableInTouchMode(true);
        // requestFocus only succeeds once the field is focusable, so this call has to stay after
        // the calls above.
        fragment.currentEdit.requestFocus();
    }
}
