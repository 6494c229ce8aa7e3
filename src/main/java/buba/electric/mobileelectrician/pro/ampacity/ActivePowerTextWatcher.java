/*
 * Keeps the power field in step with the current field of a MaxLengthFragment and then
 * recalculates. It does nothing before or after a change; all the work happens in onTextChanged.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

class ActivePowerTextWatcher implements TextWatcher {
    final MaxLengthFragment owner;

    ActivePowerTextWatcher(MaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // An empty string or a lone dot is not a number yet, so the fragment shows its error state
        // and nothing is derived.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            owner.showError();
            return;
        }
        // The focus check skips changes made while the current field is not focused, such as text
        // the code writes into it, so the watchers do not keep rewriting each other.
        if (owner.currentEdit.isFocused()) {
            owner.powerEdit.setText(owner.formulas.format(owner.powerFromCurrent(), 2));
            owner.recalculate(owner.edited);
        }
    }
}
