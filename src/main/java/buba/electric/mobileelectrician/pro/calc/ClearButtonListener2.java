/*
 * Resets CapacitorMotorFragment to its initial state: all text is emptied, current entry is
 * enabled, power entry and the power-factor, efficiency and second-voltage fields are disabled,
 * the extra rows are hidden, and the spinner returns to position 0.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class ClearButtonListener2 implements View.OnClickListener {
    final CapacitorMotorFragment fragment;

    ClearButtonListener2(CapacitorMotorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // edited is cleared first, so the updateResults calls fired by the setText calls below
        // return without computing.
        fragment.edited = false;
        fragment.powerMode = false;
        fragment.currentMode = true;
        fragment.cosInput.setText("");
        fragment.efficiencyInput.setText("");
        fragment.powerInput.setFocusable(false);
        fragment.powerInput.setEnabled(false);
        fragment.powerInput.setFocusableInTouchMode(false);
        fragment.powerInput.setText("");
        fragment.powerModeRadio.setChecked(false);
        fragment.currentInput.setFocusable(true);
        fragment.currentInput.setEnabled(true);
        fragment.currentInput.setFocusableInTouchMode(true);
        fragment.currentInput.setText("");
        fragment.currentModeRadio.setChecked(true);
        fragment.voltage3Input.setText("");
        fragment.voltageInput.setText("");
        fragment.frequencyInput.setText("");
        fragment.variantSpinner.setSelection(0);
        fragment.voltageInput.requestFocus();
        fragment.voltage3Input.setEnabled(false);
        fragment.cosInput.setEnabled(false);
        fragment.efficiencyInput.setEnabled(false);
        fragment.cosRow.setVisibility(View.GONE);
        fragment.voltageRow.setVisibility(View.GONE);
        fragment.phaseRow.setVisibility(View.GONE);
        // Called last so the result views end up cleared, whatever the watchers did during the
        // resets above.
        fragment.clearResults();
    }
}
