/*
 * Handles long presses on three keypad keys. Menu opens the history screen for a result, delete
 * calls clearInput, and ANS shows the last answer in a toast.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class KeypadLongClickListener implements View.OnLongClickListener {

	final Elcalculator calculator;
	KeypadLongClickListener(Elcalculator calculator){
		this.calculator = calculator;
	}

	@Override
	public boolean onLongClick(View v) {

		switch (v.getId()) {

		case R.id.calculator_menu: {

			Intent intent = new Intent(calculator,CalculatorHistory.class);
			calculator. startActivityForResult(intent,1); 
		}
		break;

		case R.id.calculator_del: calculator. clearInput();  break;  

		case R.id.calculator_ans: calculator. showToast("ANS = "+ 
				ExpressionHelper.formatNumber(calculator.lastAnswer, calculator. digits)); 
			break;    
		}

		// Always returns true, which consumes the long press, so no ordinary click follows it.
		return true;

	}

}
