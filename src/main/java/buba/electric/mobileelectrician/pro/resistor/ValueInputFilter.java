/*
 * Rejects any edit that leaves the field not matching the pattern, or longer than 12 characters.
 * The pattern is an optional sign, then digits with at most one decimal point.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

public class ValueInputFilter implements InputFilter {

    private String pattern() {
        return "^[-+]?\\d*\\.?\\d*$";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Checks the string NumericInputFilter.textAfterEdit returns for the same edit arguments.
        String formatted = NumericInputFilter.textAfterEdit(source, start, end, dest, dstart, dend);

        if (!Pattern.matches(pattern(), formatted) || (formatted).length() > 12) {
            // Under the InputFilter contract, an empty string drops the inserted text and null
            // keeps the edit as typed.
            return "";
        }
        return null;
    }

}
