package buba.electric.mobileelectrician.pro.general;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of fields that take a list of numbers separated by spaces, e.g. "10 4.7 0.5":
 * digits, '.' and spaces, at most one '.' per number.
 */
public class MultiNumberInputFilter implements InputFilter {

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// the text as it would be after the change
		String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		// One character outside digits, '.' and space rejects the whole edit, including a paste.
		if (!text.matches("[0-9. ]*")) {
			return "";
		}
		// Runs of spaces count as one separator. A leading space gives an empty first part, which
		// passes.
		for (String number : text.split(" +")) {
			// "4.7.1" is rejected while "4.7 0.5" passes, because the dot limit applies to each
			// number.
			if (number.indexOf('.') != number.lastIndexOf('.')) {
				return "";
			}
		}
		// null accepts the input as typed
		return null;
	}
}
