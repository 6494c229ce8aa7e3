/*
 * Watches the temperature field in place of the fragment's shared watcher: empty text or a lone
 * decimal point shows the input error bar, and any other text must pass the 90°C limit check
 * before a recalculation runs.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.text.Editable;
import android.text.TextWatcher;

class TempTextWatcher implements TextWatcher {
    final WireSectionFragment fragment;
    TempTextWatcher(WireSectionFragment wireSectionFragment) {
        fragment = wireSectionFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Double.parseDouble would throw on both of these strings, so they are turned into the
        // error state before any parse.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            fragment.showInputError();
        } else {
            if (fragment.checkTemperature()) WireSectionFragment.requestRecalculation(fragment, fragment.edited);
            else fragment.showInputError();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
