/*
 * Watches a SectionFragment field. For any text other than empty or a lone dot, it refreshes
 * whichever of power or current the active mode derives, then recalculates. Empty text or a lone
 * dot shows error state 0.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

class ResultCurrentWatcher implements TextWatcher {
    final SectionFragment owner;

    ResultCurrentWatcher(SectionFragment ownerObject)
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
            // For example, in current mode powerFromCurrent returning 2.5 is written as "2.50". In
            // a comma locale, "2,50" becomes "2.50".
            if (owner.currentMode)
                owner.powerEdit.setText(String.format("%.2f",
                        owner.powerFromCurrent()).replace(",", ".").trim());
            else if (owner.powerMode)
                owner.currentEdit.setText(String.format("%.2f", owner.currentFromPower(
                        owner.powerEdit.getText().toString())).replace(",", ".").trim());
            owner. recalculate(owner.edited);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
