/*
 * Validates the host's power-factor field as the user types. beforeTextChanged stores the old text
 * in host.lastText. onTextChanged then either shows the error state, or rolls back values above 1
 * and calculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosInputTextWatcher implements TextWatcher {
    final IecMaxPowerFragment host;

    CosInputTextWatcher(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The text is saved before every edit, so a rejected value can be replaced by the text
        // that came before it.
        host.lastText = host.cosEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text and a lone dot go to showErrorState without parsing or calculating.
        if (("".equals(s.toString())) || (".".equals(s.toString()))) {
            host.showErrorState();
        } else {
            // a power factor above 1 is rejected and the previous text restored
            if (Float.parseFloat(host.cosEdit.getText().toString()) > 1) {
                host.showToast(R.string.no_cos);
                host.cosEdit.setText(host.lastText);
                host.cosEdit.clearFocus();
                host.cosEdit.requestFocus();
            }
            // This also runs after a rollback. For example, typing 1.5 over 0.8 shows the toast,
            // restores 0.8 and calculates with it.
            host.calculate(host.edited);
        }
    }
}
