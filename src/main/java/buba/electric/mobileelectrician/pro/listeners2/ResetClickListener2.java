/*
 * Resets NecMaxLengthFragment. The form returns to current mode with empty power, current, cos,
 * voltage and drop boxes, onp at "3", and the first item selected in the type, who, material, sort
 * and temp spinners. Focus goes to onpEdit and the input error is shown.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {
    final NecMaxLengthFragment owner;

    ResetClickListener2(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // edited is cleared first, so the recalculations fired by the setText and setSelection
        // calls below receive false.
        owner.edited = false;
        // The mode flags are set before any box is cleared, so handlers reacting to the cleared
        // text already see current mode.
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
        owner.onpEdit.setEnabled(true);
        owner.onpEdit.setFocusable(true);
        owner.onpEdit.setFocusableInTouchMode(true);
        owner.onpEdit.setText("3");
        owner.cosEdit.setText("");
        owner.voltageEdit.setText("");
        owner.dropEdit.setText("");
        // Each setSelection(0) can fire that spinner's selection listener when the position
        // changes, which may refresh lists and recalculate.
        owner.typeSpinner.setSelection(0);
        owner.whoSpinner.setSelection(0);
        owner.materialSpinner.setSelection(0);
        owner.sortSpinner.setSelection(0);
        owner.tempSpinner.setSelection(0);
        owner.onpEdit.requestFocus();
        // showInputError is called last, so the error state is what the emptied form shows.
        owner.showInputError();
    }
}
