/*
 * Recalculates the cable reactance screen whenever the watched text changes: an empty field or a
 * lone "." hides its error icon and clears the result through showResult(0), and any other text
 * runs calculate with the fragment's current edited flag.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EmptyInputWatcher implements TextWatcher {

    private final CableReactanceFragment object;

    EmptyInputWatcher(final CableReactanceFragment calcReact) {
        object = calcReact;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals("") || s.toString().equals(".")) {

            object.errorIcon.setVisibility(View.INVISIBLE);
            object.showResult(0);
        } else object.calculate(object.edited);
    }
}
