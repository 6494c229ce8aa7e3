/*
 * Resets the divider form to its starting state. All five text fields are emptied, every unit
 * spinner returns to position 4, the power row is hidden and mode 0 is selected.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class VoltageDropClearListener implements View.OnClickListener {

    final VoltageDropFragment owner;

    VoltageDropClearListener(VoltageDropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.uInput.setText("");
        owner.uOutput.setText("");
        owner.r1Input.setText("");
        owner.r2Input.setText("");
        owner.powerInput.setText("");
        // Position 4 is the same default unit index that onActivityCreated and onStart use.
        owner.u1Spinner.setSelection(4);
        owner.u2Spinner.setSelection(4);
        owner.r1Spinner.setSelection(4);
        owner.r2Spinner.setSelection(4);
        owner.powerSpinner.setSelection(4);
        owner.powerRow.setVisibility(View.GONE);
        owner.hasPower = false;
        owner.findSpinner.setSelection(0);
        // Mode 0 computes the output voltage, so its field takes no input, as in applyMode(0).
        owner.uOutput.setEnabled(false);
        owner.uInput.requestFocus();
        // Runs last so the result area is hidden even if the text changes above did not
        // recalculate because edited was false.
        owner.clearResult();
    }

}
