/*
 * Text watcher bound to IecMaxLenFragment: an empty or lone-dot entry makes the host show its
 * input error; any other entry can refill the current field from calcLengthByPower, and then asks
 * the host to recalculate.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

class FirstFieldWatcher implements TextWatcher {
    final IecMaxLenFragment host;

    FirstFieldWatcher(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (("".equals(s.toString())) || (".".equals(s.toString()))) {
            host.showInputError();
        } else {
            // currentEdit is only overwritten while powerEdit holds focus; the host recalculates
            // either way.
            if (host.powerEdit.isFocused()) host.currentEdit.setText(host.calcLengthByPower());
            host.recalculate(host.edited);
        }
    }
}
