/*
 * Watches the frequency field and recalculates as it changes, showing the input error instead when
 * the text is empty or a lone dot.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.text.Editable;
import android.text.TextWatcher;

class ResonanceTextWatcher implements TextWatcher {
    final ResonanceFragment owner;

    ResonanceTextWatcher(ResonanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a focused field counts as user input. When frequency is the unknown its field is
        // disabled and unfocusable, so computeFrequency's setText does not re-enter calculate.
        if (owner.frequencyEdit.isFocused()) {
            if (("".equals(s.toString())) || (".".equals(s.toString()))) {
                owner.showInputError();
            } else {
                owner.calculate(owner.edited);
            }
        }
    }
} // end listener
