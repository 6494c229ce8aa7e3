/*
 * Whenever the watched text changes, refreshes whichever of leftEdit and rightEdit is marked as
 * derived, checking leftCalculated first, then recalculates. Empty text or a lone "." clears the
 * result instead.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

class ModeTextWatcher implements TextWatcher {

    private final BaseCalcFragment fragment;

    ModeTextWatcher(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence sq, int start, int before, int count) {
        if (!("".equals(sq.toString()) || ".".equals(sq.toString()))) {
            // The watched text itself is never parsed here. It only has to be neither empty nor a
            // lone ".".
            if (fragment.leftCalculated)
                fragment.leftEdit.setText(fragment.computeLeft());
            else if (fragment.rightCalculated)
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
