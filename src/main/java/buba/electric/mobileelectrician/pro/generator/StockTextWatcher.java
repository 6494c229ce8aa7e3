/*
 * Watches the reserve field of the generator result and either flags bad input or recomputes the
 * result. It acts on each text change and ignores the before and after callbacks.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the result when the reserve (stock, %) changes.
 */
class StockTextWatcher implements TextWatcher {
    final ResultGeneratorFragment fragment;
    StockTextWatcher(ResultGeneratorFragment f) {
        fragment = f;
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start,
                                  int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start,
                              int before, int count) {
        // An empty field or a lone "." is not a number, so the error is shown and no result is
        // computed.
        if ("".equals(cs.toString()) || ".".equals(cs.toString())) {
            fragment.showError();
        } else {
            fragment.updateResult();
        }
    }
}
