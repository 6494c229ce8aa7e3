/*
 * Reruns calculate on a PueBreakerFragment for each text change. If the text is empty or only a
 * dot, it shows error 0 and skips the calculation until a real number is typed.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

class RecalcTextWatcherB implements TextWatcher {
    final PueBreakerFragment owner;

    RecalcTextWatcherB(PueBreakerFragment fragment) {
        this.owner = fragment;
    }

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
