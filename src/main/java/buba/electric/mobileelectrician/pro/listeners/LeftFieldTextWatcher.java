/*
 * Derives rightEdit from leftEdit while the user types in leftEdit, then recalculates. Empty text
 * or a lone "." clears the result instead.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

class LeftFieldTextWatcher implements TextWatcher {

    private final BaseCalcFragment fragment;

    LeftFieldTextWatcher(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence sq, int start, int before, int count) {
        if (!("".equals(sq.toString()) || ".".equals(sq.toString()))) {
            // The focus test skips text that code writes into leftEdit while another field has
            // focus, so that text does not write rightEdit back.
            if (fragment.leftEdit.isFocused())
                fragment.rightEdit.setText(fragment.computeRight());
            fragment.recalculate(fragment.edited);
        } else
            fragment.clearResult(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
