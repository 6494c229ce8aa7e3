package buba.electric.mobileelectrician.pro.percent;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon of the input as its text changes.
 */
class InputTextWatcher implements TextWatcher {
    final PercentInput input;

    InputTextWatcher(PercentInput input) {
        this.input = input;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every change, text set in code included, so clearing from code updates the icon
        // too.
        this.input.updateClearIcon();
    }
}
