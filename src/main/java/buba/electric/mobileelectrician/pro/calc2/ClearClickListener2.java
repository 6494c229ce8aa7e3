/*
 * Resets the drop calculator form on click. It puts the form back into current-input mode, locks
 * the power field, blanks the text inputs and returns the section spinner to its first item. It
 * then calls showError(0) on the fragment.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class ClearClickListener2 implements View.OnClickListener {

    final DropCalcFragment fragment;

    ClearClickListener2(DropCalcFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        // edited is cleared first, so any recalculation set off by the resets below receives
        // false.
        fragment.edited = false;
        fragment.currentMode = true;
        fragment.powerMode = false;
        fragment.powerRadio.setChecked(false);

        fragment.powerEdit.setFocusable(false);
        fragment.powerEdit.setEnabled(false);
        fragment.powerEdit.setFocusableInTouchMode(false);

        fragment.currentEdit.setEnabled(true);
        fragment.currentEdit.setFocusable(true);
        fragment.currentEdit.setFocusableInTouchMode(true);

        fragment.currentEdit.setText("");
        fragment.currentRadio.setChecked(true);
        fragment.cosEdit.setText("");

        fragment.lengthEdit.setText("");
        fragment.voltageEdit.setText("");
        fragment.tempEdit.setText("");

        fragment.sectionSpinner.setSelection(0);

        // Focus goes to the voltage field, after the current field has been made focusable again
        // above.
        fragment.voltageEdit.requestFocus();

        fragment.showError(0);
    }
}
