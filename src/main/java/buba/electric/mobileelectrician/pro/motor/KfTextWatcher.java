package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates on each change of the reserve factor field; an empty field or a lone "." clears the
 * result instead.
 */
class KfTextWatcher implements TextWatcher {
    final AirMotorPowerFragment owner;

    KfTextWatcher(AirMotorPowerFragment airMotorPowerFragment) {
        this.owner = airMotorPowerFragment;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the empty field and a lone dot are caught here. Any other text goes to calculate
        // together with the owner's edited flag.
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            this.owner.calculate(this.owner.edited);
            return;
        }
        this.owner.showInputError();
    }
}
