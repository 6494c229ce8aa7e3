/*
 * Recalculates CsaCurrentFragment on each text change. When the text is empty or only ".", it
 * clears the result instead.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

class PowerTextWatcher implements TextWatcher {

    final CsaCurrentFragment screen;

    PowerTextWatcher(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void afterTextChanged(Editable s) {
        return;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text or a lone "." only clears the result.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            screen.clearResult();
        } else {
            // Any other text triggers calculate with the edited flag, including partial input such
            // as "1.".
            screen.calculate(screen.edited);
        }
    }
}
