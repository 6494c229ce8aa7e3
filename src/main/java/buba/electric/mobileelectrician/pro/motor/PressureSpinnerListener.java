/*
 * Recalculates the air-power result when the pressure selection changes; calculate reads the
 * position from pressureSpinner itself and does nothing while edited is false.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

class PressureSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AirMotorPowerFragment owner;

    PressureSpinnerListener(AirMotorPowerFragment airMotorPowerFragment) {
        this.owner = airMotorPowerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        this.owner.calculate(this.owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
