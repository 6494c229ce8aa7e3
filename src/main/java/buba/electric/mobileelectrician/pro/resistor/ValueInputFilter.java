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
        // Builds the text as it will read after the edit, with source replacing the range
        // dstart..dend of the existing text.
        String formatted = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();

        if (!Pattern.matches(pattern(), formatted) || (formatted).length() > 12) {
            return "";
        }
        return null;
    }

}
