/*
 * Text watcher bound to IecMaxLenFragment: an empty or lone-dot entry makes the host show its
 * input error. Otherwise, in current mode the power field is refilled from calcLengthByCurrent, in
 * power mode the current field from calcLengthByPower, and then the host recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    final IecMaxLenFragment host;

    InputWatcher(IecMaxLenFragment host) {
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
            if (host.currentMode) host.powerEdit.setText(host.calcLengthByCurrent());
            else if (host.powerMode) host.currentEdit.setText(host.calcLengthByPower());
            host.recalculate(host.edited);
        }
    }
}
