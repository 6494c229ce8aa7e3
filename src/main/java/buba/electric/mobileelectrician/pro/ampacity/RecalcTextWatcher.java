/*
 * Calls calculate on a PueBreakerFragment after any text change. An empty field or a lone dot
 * calls showError(0) instead, so a half-typed "." never reaches calculate.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

class RecalcTextWatcher implements TextWatcher {
    final PueBreakerFragment owner;

    RecalcTextWatcher(PueBreakerFragment fragment) {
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
            owner.showError(0);
            return;
        }
        owner.calculate(owner.edited);
    }
}
