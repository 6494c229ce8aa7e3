/*
 * Clear-button handler for the air-power screen: it empties all four fields, returns focus to
 * workEdit and shows the error state.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
    final AirMotorPowerFragment owner;

    ClearButtonListener(AirMotorPowerFragment airMotorPowerFragment) {
        this.owner = airMotorPowerFragment;
    }

    @Override
    public void onClick(View v) {
        // edited goes false first, so any calculate call fired by the setText calls below returns
        // without computing.
        this.owner.edited = false;
        this.owner.workEdit.setText("");
        this.owner.kpdEdit.setText("");
        this.owner.kpd1Edit.setText("");
        this.owner.kfEdit.setText("");
        this.owner.workEdit.requestFocus();
        this.owner.showInputError();
    }
}
