/*
 * Derives the current of a MaxLengthFragment from its power text while power is being edited, then
 * recalculates. Empty or lone-dot input only shows the error state.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

class ReactivePowerTextWatcher implements TextWatcher {
    final MaxLengthFragment owner;

    ReactivePowerTextWatcher(MaxLengthFragment fragment) {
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
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            owner.showError();
            return;
        }
        // Changes made while the power field is not focused, such as text the code writes into it,
        // leave current alone. This keeps this watcher and the one that writes power from current
        // from rewriting each other.
        if (owner.powerEdit.isFocused()) {
            owner.currentEdit.setText(
                    owner.formulas.format(
                                    owner.currentFromPower(owner.powerEdit.getText()
                                            .toString()), 2)
                            .trim());
            owner.recalculate(owner.edited);
        }
    }
}
