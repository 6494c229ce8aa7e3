/*
 * Watches cosEdit on a BaseCalcFragment. The text before each change is saved so that a rejected
 * value can be put back. Each usable change refreshes the linked field marked as derived and then
 * recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosPhiTextWatcher implements TextWatcher {

    private final BaseCalcFragment fragment;

    CosPhiTextWatcher(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence sq, int start, int before, int count) {
        // cos φ above 1 is rejected and the previous text is restored
        if (!("".equals(sq.toString()) || ".".equals(sq.toString())))
            if (Float.parseFloat(fragment.cosEdit.getText().toString()) > 1.0) {
                fragment.showToast(R.string.no_cos);
                fragment.cosEdit.setText(fragment.savedText);
                fragment.cosEdit.clearFocus();
                fragment.cosEdit.requestFocus();
            }

        // Empty text and a lone "." would make Float.parseFloat throw, so they clear the result
        // instead.
        if (!("".equals(sq.toString()) || ".".equals(sq.toString()))) {
            // leftCalculated is checked before rightCalculated. With neither flag set, only
            // recalculate runs.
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
        // Captured before every edit, so onTextChanged can restore it when the new value exceeds
        // 1.
        fragment.savedText = fragment.cosEdit.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
