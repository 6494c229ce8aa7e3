/*
 * Clears both text inputs of ChargeEnergyFragment, puts both spinners at position 4, focuses the
 * voltage field, and calls showInputError.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class ClearInputsListener implements View.OnClickListener {
    final ChargeEnergyFragment fragment;

    ClearInputsListener(ChargeEnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cleared before the resets, so the watchers and spinner listeners they trigger do not
        // recalculate.
        fragment.edited = false;
        fragment.chargeVoltageEdit.setText("");
        fragment.chargeCurrentEdit.setText("");
        fragment.voltageSpinner.setSelection(4);
        fragment.capacitySpinner.setSelection(4);
        fragment.chargeVoltageEdit.requestFocus();
        fragment.showInputError();
    }
}
