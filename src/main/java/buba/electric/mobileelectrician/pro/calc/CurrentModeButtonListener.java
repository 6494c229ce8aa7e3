/*
 * Attached to powerModeRadio. It switches the fragment to power entry: power, second voltage,
 * power factor and efficiency become editable, current entry is locked, and the extra rows are
 * shown.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class CurrentModeButtonListener implements View.OnClickListener {
    final CapacitorMotorFragment fragment;

    CurrentModeButtonListener(CapacitorMotorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With powerMode false and currentMode true, PowerTextWatcher derives the current from the
        // power.
        fragment.powerMode = false;
        fragment.currentMode = true;
        fragment.currentModeRadio.setChecked(false);
        fragment.currentInput.setEnabled(false);
        fragment.currentInput.setFocusable(false);
        fragment.currentInput.setFocusableInTouchMode(false);
        fragment.powerModeRadio.setChecked(true);
        fragment.powerInput.setEnabled(true);
        fragment.powerInput.setFocusable(true);
        fragment.powerInput.setFocusableInTouchMode(true);
        fragment.voltage3Input.setEnabled(true);
        fragment.voltage3Input.setFocusableInTouchMode(true);
        fragment.voltage3Input.setFocusable(true);
        fragment.cosInput.setEnabled(true);
        fragment.cosInput.setFocusableInTouchMode(true);
        fragment.cosInput.setFocusable(true);
        fragment.efficiencyInput.setEnabled(true);
        fragment.efficiencyInput.setFocusableInTouchMode(true);
        fragment.efficiencyInput.setFocusable(true);
        fragment.cosRow.setVisibility(View.VISIBLE);
        fragment.voltageRow.setVisibility(View.VISIBLE);
        fragment.phaseRow.setVisibility(View.VISIBLE);
        // Focus moves to the second voltage, the first field of the power-entry layout.
        fragment.voltage3Input.requestFocus();
        // Recalculates only if the user has already edited something.
        fragment.updateResults(fragment.edited);
    }
}
