/*
 * Derives leftEdit from rightEdit while the user types in rightEdit, then recalculates. Empty text
 * or a lone "." clears the result instead.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

class RightFieldTextWatcher implements TextWatcher {

    private final BaseCalcFragment fragment;

    RightFieldTextWatcher(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence sq, int start, int before, int count) {
        if (!("".equals(sq.toString()) || ".".equals(sq.toString()))) {
            // Text written into rightEdit by code while leftEdit has focus fails this test, so the
            // two watchers do not keep rewriting each other.
            if (fragment.rightEdit.isFocused())
                fragment.leftEdit.setText(fragment.computeLeft());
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
