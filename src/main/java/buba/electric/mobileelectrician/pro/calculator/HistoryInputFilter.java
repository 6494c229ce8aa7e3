/*
 * An InputFilter that never alters the typed text. Before each edit of inputField it passes the
 * current text to formatter and stores the snapshot in undoList, unless calculator.updating is
 * set.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.text.InputFilter;
import android.text.Spanned;

class HistoryInputFilter implements InputFilter {

	final Elcalculator calculator;
	HistoryInputFilter(Elcalculator calculator){
		this.calculator = calculator;
	}

	@Override
	public CharSequence filter(CharSequence src, int start, int end,Spanned dst, int dstart, int dend) {


		String str = calculator.inputField.getText().toString();

		// remember the text before each edit so it can be undone
		if(calculator.updating==false){
			calculator.formatter.setExpression(str);
			calculator.undoList.add(calculator.formatter.snapshot());
		}

		// Returning null accepts the source text unchanged.
		return null;

	}

}
