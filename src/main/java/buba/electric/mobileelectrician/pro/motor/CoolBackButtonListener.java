/*
 * Click handler for the cooling-power back button: it calls finish on what owner.c() returns, and
 * only outside the three-pane layout.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class CoolBackButtonListener implements View.OnClickListener {
    final CoolMotorPowerFragment owner;

    CoolBackButtonListener(CoolMotorPowerFragment coolMotorPowerFragment) {
        this.owner = coolMotorPowerFragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.owner.threePanes) {
            this.owner.c().finish();
        }

    }
}
