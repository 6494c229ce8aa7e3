/*
 * Watches an input of the drop calculator. When the current field has focus and holds a number, it
 * recomputes the power with powerFromCurrent, shows it with two decimals, and then refreshes the
 * results.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.text.Editable;
import android.text.TextWatcher;

class ResultTextWatcher implements TextWatcher {

    final DropCalcFragment fragment;

    ResultTextWatcher(DropCalcFragment fragment) {this.fragment = fragment;}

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
            // Focus gating means the power text written below does not run a conversion back
            // through the power field's own watcher.
            if (fragment.currentEdit.isFocused()){
                fragment.powerEdit.setText(fragment.calculator
                        .format(fragment.powerFromCurrent(),2));
                fragment.updateResults(fragment.edited);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
