/*
 * Watches a NecSizeFragment field. While currentEdit has focus, it writes a power value derived
 * from current into powerEdit and recalculates; empty text or a lone "." calls showError(0)
 * instead.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

class PowerTextWatcher implements TextWatcher {

    final NecSizeFragment fragment;

    PowerTextWatcher(NecSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            // The focus check stops text that is written while another field is focused from
            // recomputing power.
            if (fragment.currentEdit.isFocused()) {
                fragment.powerEdit.setText(
                        String.format(
                                "%.2f",
                                fragment.powerFromCurrent()).replace(",", ".").trim());

                fragment.calculate(fragment.edited);
            }
        } else fragment.showError(0);
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
