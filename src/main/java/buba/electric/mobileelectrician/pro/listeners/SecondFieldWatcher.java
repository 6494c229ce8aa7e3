/*
 * Text watcher bound to IecMaxLenFragment: an empty or lone-dot entry makes the host show its
 * input error; any other entry refills the power field from calcLengthByCurrent while the current
 * field has focus, and then asks the host to recalculate.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

class SecondFieldWatcher implements TextWatcher {
    final IecMaxLenFragment host;

    SecondFieldWatcher(IecMaxLenFragment host) {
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
            if (host.currentEdit.isFocused()) host.powerEdit.setText(host.calcLengthByCurrent());
            host.recalculate(host.edited);
        }
    }
}
