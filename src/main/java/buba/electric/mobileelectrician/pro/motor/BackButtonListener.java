/*
 * Click handler for the air-power back button: it calls finish on what owner.c() returns, and only
 * when the owner is not in three-pane layout.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final AirMotorPowerFragment owner;

    BackButtonListener(AirMotorPowerFragment airMotorPowerFragment) {
        this.owner = airMotorPowerFragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.owner.threePanes) {
            this.owner.c().finish();
        }

    }
}
