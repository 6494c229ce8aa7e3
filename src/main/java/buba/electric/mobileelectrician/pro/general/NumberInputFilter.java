package buba.electric.mobileelectrician.pro.general;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Number input filter of the converters: an optional sign, digits and one dot, of any length, so
 * that computed results such as "19841.60082" can be written into the filtered fields.
 */
public class NumberInputFilter implements InputFilter {

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = NumericInputFilter.textAfterEdit(source, start, end, dest, dstart, dend);
        // Empty, "-", "." and "+." pass, so partly typed numbers can be entered. Parsing must
        // allow for them.
        return Pattern.matches("^[-+]?\\d*\\.?\\d*$", text) ? null : "";
    }
}
