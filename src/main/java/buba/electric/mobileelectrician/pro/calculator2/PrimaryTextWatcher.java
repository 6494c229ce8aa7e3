package buba.electric.mobileelectrician.pro.calculator2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the inductance field and reacts only while that field has focus, so text set in code on
 * an unfocused field is ignored.
 */
class PrimaryTextWatcher implements TextWatcher {
    final ResonanceFragment owner;

    PrimaryTextWatcher(ResonanceFragment frag) {
        owner = frag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

        if (owner.inductanceEdit.isFocused()) {
            // An empty field or a lone "." cannot be parsed as a number, so these go to
            // showInputError instead of calculate.
            if (("".equals(s.toString())) || (".".equals(s.toString()))) {
                owner.showInputError();
            } else {
                owner.calculate(owner.edited);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
