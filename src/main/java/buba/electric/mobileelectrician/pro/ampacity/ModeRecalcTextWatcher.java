/*
 * On each change to a MaxLengthFragment input, refills whichever of current or power is derived,
 * then recalculates. In current mode, power gets powerFromCurrent at two decimals. In power mode,
 * current gets currentFromPower of the power text.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

class ModeRecalcTextWatcher implements TextWatcher {
    final MaxLengthFragment owner;

    ModeRecalcTextWatcher(MaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            // If neither mode flag is set, no field is rewritten, but recalculate still runs.
            if (owner.isCurrentMode) {
                owner.powerEdit
                        .setText(owner.formulas.format(owner.powerFromCurrent(), 2));
            } else if (owner.isPowerMode) {
                owner.currentEdit.setText(
                        owner.formulas.format(
                                owner.currentFromPower(owner.powerEdit.getText()
                                        .toString()), 2).trim());
            }
            owner.recalculate(owner.edited);
        } else {
            // An empty field or a lone dot shows the error state instead.
            owner.showError();
        }
    }
}
