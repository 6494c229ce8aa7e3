/*
 * When its watched SectionFragment field changes, recomputes the power field from the current and
 * recalculates. Empty text or a lone dot shows error state 0.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

class ResultVoltageWatcher implements TextWatcher {

    final SectionFragment owner;

    ResultVoltageWatcher(SectionFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if ("".equals(charSequence.toString()) ||
                ".".equals(charSequence.toString())
                )
            owner.showError(0);
        else {
            // The update happens only while currentEdit has focus. The value is written with two
            // decimals and a dot as the separator.
            if (owner.currentEdit.isFocused()) {
                double newVoltage = owner.powerFromCurrent();
                owner.powerEdit.setText(String.format("%.2f", newVoltage).replace(",", ".").trim());
                owner. recalculate(owner.edited);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
