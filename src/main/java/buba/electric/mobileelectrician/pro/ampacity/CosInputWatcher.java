/*
 * Checks the cos field of a PueBreakerFragment. The text before each edit is kept in
 * lastSectionText, empty or lone-dot input shows error 0, and every other change ends in calculate
 * with the current edited flag.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosInputWatcher implements TextWatcher {
    final PueBreakerFragment owner;

    CosInputWatcher(PueBreakerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        owner.lastSectionText = owner.cosEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            owner.showError(0);
            return;
        }

        // A value over 1 brings the no_cos toast and the saved text. setText runs this watcher
        // again with the restored value, and calculate still runs on this pass as well.
        if (Float.parseFloat(owner.cosEdit.getText().toString()) > 1) {
            owner.showToast(R.string.no_cos);
            owner.cosEdit.setText(owner.lastSectionText);
            owner.cosEdit.clearFocus();
            owner.cosEdit.requestFocus();
        }
        owner.calculate(owner.edited);
    }
}
