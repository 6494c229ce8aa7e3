/*
 * Resets the SectionFragment form to current-input mode. The power field is emptied and locked,
 * the current field is unlocked and emptied, onp is set to "3", the other text fields are cleared,
 * and all four spinners return to their first entry.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class ResultClearClickListener implements View.OnClickListener {
    final SectionFragment owner;

    ResultClearClickListener(SectionFragment ownerObject)
    {
        owner = ownerObject;
    }


    @Override
    public void onClick(View view) {

        // edited goes false first, so the listeners triggered by the resets below pass false to
        // recalculate.
        owner.edited = false;
        // The two mode flags are set as a pair, matching the radio buttons checked below.
        owner.currentMode = true;
        owner.powerMode = false;
        owner.powerEdit.setFocusable(false);
        owner.powerEdit.setEnabled(false);
        owner.powerEdit.setFocusableInTouchMode(false);
        owner.powerEdit.setText("");
        owner.powerRadio.setChecked(false);
        owner.currentEdit.setFocusable(true);
        owner.currentEdit.setEnabled(true);
        owner.currentEdit.setFocusableInTouchMode(true);
        owner.currentEdit.setText("");
        owner.currentRadio.setChecked(true);
        owner.onpEdit.setText("3");
        owner.cosEdit.setText("");
        owner.lengthEdit.setText("");
        owner.voltageEdit.setText("");
        owner.lossEdit.setText("");
        owner.whoSpinner.setSelection(0);
        owner.matSpinner.setSelection(0);
        owner.sortSpinner.setSelection(0);
        owner.tempSpinner.setSelection(0);
        owner.cosEdit.requestFocus();

        // Finally shows error state 0, the same call the watchers make for empty input.
        owner.showError(0);
    }
}
