package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

/**
 * Watcher that checks the power-factor cap and then recomputes whichever field the mode makes
 * derived.
 */
class AmpsTextWatcher implements TextWatcher {

    final NecSizeFragment fragment;

    AmpsTextWatcher(NecSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The power-factor text is saved before every edit so a value above 1 can be restored.
        fragment.emptyText = fragment.cosEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Empty text or a lone "." resets the result through showError(0) instead of
        // computing one.
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {

            // A power factor above 1 is rejected and the previous value restored
            if (Float.parseFloat(fragment.cosEdit.getText().toString()) > 1) {
                fragment.showToast(R.string.no_cos);
                fragment.cosEdit.setText(fragment.emptyText);
                fragment.cosEdit.clearFocus();
                fragment.cosEdit.requestFocus();
            }

            // In current mode the power field is derived. In power mode the current field is
            // derived from the power text.
            if (fragment.isCurrentMode) {
                fragment.powerEdit.setText(
                        String.format(
                                "%.2f",
                                fragment.powerFromCurrent()).replace(",", ".").trim());
            } else if (fragment.isPowerMode) {
                fragment.currentEdit.setText(
                        String.format(
                                "%.2f",
                                fragment.currentFromPower(
                                        fragment.powerEdit.getText().toString()))
                                .replace(",", ".")
                                .trim());
            }
            // The result is recalculated even when the power factor was just rolled back.
            fragment.calculate(fragment.edited);

        } else fragment.showError(0);
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
