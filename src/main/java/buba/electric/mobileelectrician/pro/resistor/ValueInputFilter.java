package buba.electric.mobileelectrician.pro.resistor;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts an optional sign, digits and at most one decimal point, up to 12 characters.
 */
public class ValueInputFilter implements InputFilter {

    private String pattern() {
        return "^[-+]?\\d*\\.?\\d*$";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Appends source to the existing text and ignores the replace range, so the check covers
        // only typing at the end.
        String formatted = dest.toString() + source.toString();

        if (!Pattern.matches(pattern(), formatted) || (formatted).length() > 12) {
            return "";
        }
        return null;
    }

}
