/*
 * Checks the cos entry of a MaxLengthFragment and keeps the current and power fields in step.
 * beforeTextChanged saves the field's text in lastInput. onTextChanged refuses values above 1 by
 * putting that saved text back. Otherwise it recomputes the field picked by the isCurrentMode or
 * isPowerMode flag and then calls recalculate.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosInputTextWatcher implements TextWatcher {
    final MaxLengthFragment owner;

    CosInputTextWatcher(MaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        owner.lastInput = owner.cosEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            // Typing 1.2 over 0.9 shows the no_cos toast and restores "0.9", then returns without
            // recalculating. A value of exactly 1 is accepted.
            if (Float.parseFloat(owner.cosEdit.getText().toString()) > 1) {
                owner.showToast(R.string.no_cos);
                owner.cosEdit.setText(owner.lastInput);
                owner.cosEdit.clearFocus();
                owner.cosEdit.requestFocus();
                return;
            }

            if (owner.isCurrentMode) {
                owner.powerEdit
                        .setText(owner.formulas.format(owner.powerFromCurrent(), 2));
            } else if (owner.isPowerMode) {
                owner.currentEdit.setText(
                        owner.formulas.format(
                                        owner.currentFromPower(owner.powerEdit.getText()
                                                .toString()), 2)
                                .trim());
            }
            owner.recalculate(owner.edited);
        } else {
            // An empty field or a lone dot only shows the error state.
            owner.showError();
        }
    }
}
