/*
 * Recomputes the star-delta results as the third field's text changes, and only while that field
 * has focus. Restores or resets that set its text while it is unfocused cause no computation here.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.text.Editable;
import android.text.TextWatcher;

class Z3TextWatcher implements TextWatcher {

    final StarDeltaFragment owner;

    Z3TextWatcher(StarDeltaFragment frag) {
        owner = frag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

        if (owner.z3Edit.isFocused()) {
            // Text that is empty or just "." goes to showError instead of parsing. showError
            // clears edited, so further input computes nothing until edited becomes true.
            if (("".equals(s.toString())) || (".".equals(s.toString()))) {
                owner.showError();
            } else {
                owner.recalculate(owner.edited);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
