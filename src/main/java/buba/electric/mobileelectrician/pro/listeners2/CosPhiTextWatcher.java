package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

/**
 * Text watcher for the power-factor field. It caps the entered value at 1 and refreshes the
 * fragment's result after each edit that leaves a number behind.
 */
class CosPhiTextWatcher implements TextWatcher {

    final NecMaxAmpacityFragment fragment;

    CosPhiTextWatcher(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The text before the edit is kept so that an out-of-range value can be rolled back to it.
        fragment.pendingText = fragment.cos_edit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // An empty string or a lone "." cannot be parsed as a float, so both skip the range check.
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {

            // A power factor above 1 is rejected and the previous value restored
            if (Float.parseFloat(fragment.cos_edit.getText().toString()) > 1) {
                fragment.showToast(R.string.no_cos);
                // Setting the text fires this watcher again. The restored text came from before
                // the edit, so it passes the check.
                fragment.cos_edit.setText(fragment.pendingText);
                // Clearing and then requesting focus puts the focus back into the power-factor
                // field after its text is replaced.
                fragment.cos_edit.clearFocus();
                fragment.cos_edit.requestFocus();
            }

            fragment.recalculate(fragment.edited);

        } else fragment.showInputError();
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
