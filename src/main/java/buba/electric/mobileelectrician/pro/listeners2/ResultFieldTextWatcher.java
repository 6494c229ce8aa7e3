/*
 * Mirrors PowerTextWatcher in the other direction. While powerEdit has focus, non-empty text other
 * than "." makes currentEdit show a current derived from powerEdit's text, and the result is then
 * recalculated; empty or "." text calls showError(0).
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

class ResultFieldTextWatcher implements TextWatcher {

    final NecSizeFragment fragment;

    ResultFieldTextWatcher(NecSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            // Without focus on powerEdit nothing is derived or recalculated, so changes made while
            // another field has focus are ignored.
            if (fragment.powerEdit.isFocused()) {
                fragment.currentEdit.setText(
                        String.format(
                                "%.2f",
                                fragment.currentFromPower(
                                        fragment.powerEdit.getText().toString())).replace(",", ".").trim());
                fragment.calculate(fragment.edited);
            }
        } else fragment.showError(0);
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
