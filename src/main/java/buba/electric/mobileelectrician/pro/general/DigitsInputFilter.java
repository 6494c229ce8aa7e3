/*
 * Input filter that accepts an edit only when the existing text followed by the new characters is
 * all digits and at most ten characters long.
 */
package buba.electric.mobileelectrician.pro.general;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DigitsInputFilter implements InputFilter {

	@Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dStart, int dEnd) {
        String result = dst.toString() + src.toString();
        // Example: "123" plus "4" gives "1234", which is accepted by returning null; an empty
        // result fails \d+ and is rejected by returning "".
        if (Pattern.matches(numericPattern(), result) && (result.length() <= 10))
            return null;

        return "";
    }

    private String numericPattern() {
        return "^\\d+$";
    }
}
