/*
 * Watches NecCurrentFragment input text. Any value other than empty or a lone "." recalculates
 * with the fragment's edited flag; those two values clear the result instead.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final NecCurrentFragment owner;

    InputTextWatcher(NecCurrentFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        // The test uses the new text s, so deleting the last character clears the result instead
        // of calculating on an empty box.
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            owner.calculate(owner.edited);
        } else {
            owner.clearResult();
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
