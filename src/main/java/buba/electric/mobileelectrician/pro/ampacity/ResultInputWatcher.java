/*
 * Converts a typed power value into the current field for SectionFragment, then recalculates.
 * Empty text or a lone dot shows error state 0 instead.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

class ResultInputWatcher implements TextWatcher {
    final SectionFragment owner;

    ResultInputWatcher(SectionFragment ownerObject)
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
            // The change is acted on only while powerEdit has focus. This keeps setText calls made
            // by the other watchers from starting another conversion.
            if (owner.powerEdit.isFocused()) {
                owner.currentEdit.setText(String.format("%.2f",
                        owner.currentFromPower(owner.powerEdit.getText().toString())).replace(",", ".").trim());
                owner. recalculate(owner.edited);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
