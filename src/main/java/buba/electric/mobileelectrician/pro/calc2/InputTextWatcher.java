/*
 * Watches an input of the drop calculator. When the power field has focus and holds a number, it
 * derives the current from that power text, writes it into the current field with two decimals and
 * trimmed, and refreshes the results.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

    final DropCalcFragment fragment;

    InputTextWatcher(DropCalcFragment fragment) {this.fragment = fragment;}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // An empty field or a lone decimal point cannot be converted, so showError(0) is called
        // instead.
        if (s.toString().equals("") || s.toString().equals(".")) {
            fragment.showError(0);
        }else{
            // The focus check limits conversion to typing in the power field, so text written into
            // the current field here does not start a reverse conversion.
            if (fragment.powerEdit.isFocused()){
                fragment.currentEdit.setText(fragment.calculator
                        .format(fragment.currentFromPower(fragment.powerEdit.getText().toString()),2).trim());
                fragment.updateResults(fragment.edited);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
