package buba.electric.mobileelectrician.pro.resistor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the power field of the voltage divider: recalculates on each change, unless calculate()
 * is the one writing the result into the fields.
 */
class PowerInputWatcher implements TextWatcher {

    final VoltageDropFragment owner;

    PowerInputWatcher(VoltageDropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Otherwise calculate's own write into the fields would call calculate again from inside
        // itself.
        if (owner.recalcEnabled) {
            owner.calculate(owner.edited);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
