/*
 * Checks the cosEdit text for SectionFragment and rejects values above 1. Otherwise it keeps the
 * current and power fields in step with the active mode, then recalculates.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class ResultCosWatcher implements TextWatcher {
    final SectionFragment owner;

    ResultCosWatcher(SectionFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Snapshot of the text before the change, used to restore it when the new value is
        // rejected.
        owner.emptyText = owner.cosEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if ("".equals(charSequence.toString()) ||
                ".".equals(charSequence.toString())
                )
            owner.showError(0);
        else {
            // A rejected value returns early, so no conversion or recalculation runs for it. The
            // restoring setText runs this watcher again with the old text.
            if (Float.parseFloat(owner.cosEdit.getText().toString()) > 1) {
                owner.showToast(R.string.no_cos);

                owner.cosEdit.setText(owner.emptyText);
                owner.cosEdit.clearFocus();
                owner.cosEdit.requestFocus();
                return;
            }
            // In current mode, power is derived from the current. In power mode, current is
            // derived from the power text. Both are written with two decimals, and a comma is
            // replaced by a dot so the locale's decimal mark does not block later parsing.
            if (owner.currentMode)
                owner.powerEdit.setText(String.format("%.2f",
                        owner.powerFromCurrent()).replace(",", ".").trim());
            else if (owner.powerMode)
                owner.currentEdit.setText(String.format("%.2f", owner.currentFromPower(
                        owner.powerEdit.getText().toString())).replace(",", ".").trim());

            owner.recalculate(owner.edited);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
