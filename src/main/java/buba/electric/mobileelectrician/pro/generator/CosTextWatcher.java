/*
 * Watches the power-factor field of ResultGeneratorFragment. Before each edit it saves the current
 * text into previousCos. After each edit it shows the error text for "" or ".", puts the saved
 * text back when the value exceeds 1, and then recomputes the result.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.R;

class CosTextWatcher implements TextWatcher {
    final ResultGeneratorFragment fragment;
    CosTextWatcher(ResultGeneratorFragment f) {
        fragment = f;
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start,
                                  int before, int count) {
        // The text is captured here, before the edit, so onTextChanged can restore it when the new
        // value is rejected.
        fragment.previousCos = fragment.cosInput.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence cs, int start,
                              int before, int count) {
        if ("".equals(cs.toString()) || ".".equals(cs.toString())) {
            fragment.showError();
        } else {
            // For example, typing "1.5" over "0.8" shows the no_cos toast and sets "0.8" back.
            // That setText runs this watcher again with a valid value, and both passes end in
            // updateResult.
            if (Double.parseDouble(fragment.cosInput.getText().toString()) > 1) {
                Toast.makeText(fragment.c().getApplicationContext(), fragment.d().getString(R.string.no_cos), Toast.LENGTH_SHORT).show();
                fragment.cosInput.setText(fragment.previousCos);
                fragment.cosInput.clearFocus();
                fragment.cosInput.requestFocus();
            }
            fragment.updateResult();
        }
    }
}
