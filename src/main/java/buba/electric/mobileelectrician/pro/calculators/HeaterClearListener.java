/*
 * Resets the heater calculator to its blank state: the three spinners go back to their first item,
 * both number fields are emptied, and the error bar is shown.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class HeaterClearListener implements View.OnClickListener {
    final HeaterFragment fragment;

    HeaterClearListener(HeaterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Clearing edited first means the spinner select listeners, which call calculate(edited),
        // skip the calculation while the fields are being reset.
        fragment.edited = false;
        this.fragment.typeSpinner.setSelection(0);
        this.fragment.markSpinner.setSelection(0);
        this.fragment.whoSpinner.setSelection(0);
        // Emptying a field fires onTextChanged with "", which also routes to showInputError.
        this.fragment.voltageEdit.setText("");
        this.fragment.powerEdit.setText("");
        this.fragment.showInputError();
    }
}
