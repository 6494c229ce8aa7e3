/*
 * Checks the kpd field of a PueBreakerFragment. The text before each edit is saved in
 * lastBreakerText, empty or lone-dot input shows error 0, and any other change is passed to
 * calculate with the current edited flag.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class KpdInputWatcher implements TextWatcher {
    final PueBreakerFragment owner;

    KpdInputWatcher(PueBreakerFragment fragment) {
        this.owner = fragment;
    }

    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        owner.lastBreakerText = owner.kpdEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            owner.showError(0);
            return;
        }

        // A value above 1 brings the no_kpd toast and the saved text. That setText runs this
        // watcher again, and calculate still runs on this pass too.
        if (Float.parseFloat(owner.kpdEdit.getText().toString()) > 1) {
            owner.showToast(R.string.no_kpd);
            owner.kpdEdit.setText(owner.lastBreakerText);
            owner.kpdEdit.clearFocus();
            owner.kpdEdit.requestFocus();
        }

        owner.calculate(owner.edited);
    }
}
