/*
 * Attached to currentModeRadio. It switches the fragment to current entry: current becomes
 * editable, power, second voltage, power factor and efficiency are locked, and the extra rows are
 * hidden.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class PowerModeButtonListener implements View.OnClickListener {
    final CapacitorMotorFragment fragment;

    PowerModeButtonListener(CapacitorMotorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // powerMode true makes PowerTextWatcher derive the power from the current while the power
        // field stays locked.
        fragment.powerMode = true;
        fragment.currentMode = false;
        fragment.powerModeRadio.setChecked(false);
        fragment.powerInput.setEnabled(false);
        fragment.powerInput.setFocusableInTouchMode(false);
        fragment.powerInput.setFocusable(false);
        fragment.currentInput.setEnabled(true);
        fragment.currentModeRadio.setChecked(true);
        fragment.currentInput.setFocusable(true);
        fragment.voltage3Input.setEnabled(false);
        fragment.voltage3Input.setFocusableInTouchMode(false);
        fragment.voltage3Input.setFocusable(false);
        fragment.cosInput.setEnabled(false);
        fragment.cosInput.setFocusableInTouchMode(false);
        fragment.cosInput.setFocusable(false);
        fragment.efficiencyInput.setEnabled(false);
        fragment.efficiencyInput.setFocusableInTouchMode(false);
        fragment.efficiencyInput.setFocusable(false);
        fragment.currentInput.setFocusableInTouchMode(true);
        fragment.currentInput.requestFocus();
        fragment.cosRow.setVisibility(View.GONE);
        fragment.voltageRow.setVisibility(View.GONE);
        fragment.phaseRow.setVisibility(View.GONE);
        // Recalculates only if edited is already set.
        fragment.updateResults(fragment.edited);
    }
}
