/*
 * Input filter that accepts an edit only when the whole resulting text is an optionally signed
 * decimal of at most ten characters, and rejects it otherwise.
 */
package buba.electric.mobileelectrician.pro.general;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Class Numeric input filter
 *
 */
public class NumericInputFilter implements InputFilter {

    private String numberPattern() {
        // Allows an optional sign, digits and at most one dot; every part is optional, so partial
        // input such as "", "-" and "." matches while the user types.
        return "^[-+]?\\d*\\.?\\d*$";
    }

    /** The text as it will read after the edit, with source's start..end replacing dstart..dend. */
    public static String textAfterEdit(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = textAfterEdit(source, start, end, dest, dstart, dend);

        // Returning null keeps the edit as typed, and "" drops the inserted characters; for
        // example, typing "x" after "12" gives "12x", which fails, so the field stays "12".
        if(Pattern.matches(numberPattern(), text) && (text.length() <= 10)) {
            return null;
        } else {
            return "";
        }
    }
}
