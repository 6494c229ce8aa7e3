/*
 * Click handler that returns IecMaxLenFragment to its starting state. It turns current mode on and
 * power mode off, empties and locks the power field, and empties and unlocks the current field
 * with the radio buttons to match. It also empties the cos, voltage and loss fields and sets every
 * spinner to position 0, then moves focus to the cos field.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final IecMaxLenFragment host;

    ResetClickListener(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.edited = false;
        host.currentMode = true;
        host.powerMode = false;

        host.powerEdit.setFocusable(false);
        host.powerEdit.setEnabled(false);
        host.powerEdit.setFocusableInTouchMode(false);
        host.powerEdit.setText("");
        host.radioPower.setChecked(false);

        host.currentEdit.setFocusable(true);
        host.currentEdit.setEnabled(true);
        host.currentEdit.setFocusableInTouchMode(true);
        host.currentEdit.setText("");
        host.radioCurrent.setChecked(true);

        host.cosEdit.setText("");
        host.voltageEdit.setText("");
        host.lossEdit.setText("");
        host.whoSpinner.setSelection(0);
        host.matSpinner.setSelection(0);
        host.phaseSpinner.setSelection(0);
        host.tempSpinner.setSelection(0);
        host.isolSpinner.setSelection(0);
        host.countSpinner.setSelection(0);
        host.clearSpinner.setSelection(0);
        host.thermSpinner.setSelection(0);
        host.sectionSpinner.setSelection(0);
        host.cosEdit.requestFocus();

        // Called last, once every field is empty, so the error display matches the cleared inputs.
        host.showInputError();
    }
}
