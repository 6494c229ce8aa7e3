package buba.electric.mobileelectrician.pro.general;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter of a non-negative physical value: digits and one '.', of any length, so that a
 * value handed back by another calculator (e.g. an impedance formatted to 3 decimals) fits.
 */
public class PhysicalInputFilter implements InputFilter {

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// the text as it would be after the change
		String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		// There is no sign, so "-" is rejected. Empty and a lone "." pass, so a cleared or
		// half-typed field is kept.
		if (Pattern.matches("^\\d*\\.?\\d*$", text)) {
			// null accepts the input as typed
			return null;
		} else {
			return "";
		}
	}
}
