/*
 * Handles clicks in the extra-functions popup by acting on the shared Elcalculator. Most buttons
 * pass an operator, a constant or a function name with its opening bracket to insertAnswer. The
 * percent button sends the current result to PercentCalculator. The Rad/Deg button flips
 * radianMode and recomputes when the shown text holds a trig function. Every click that reaches
 * the end of onClick calls previewResult when momentoMode is on.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.percent.PercentCalculator;

class FunctionPanelClickListener implements View.OnClickListener {

	/**
	 * Activity whose fields this listener reads and writes directly (morePopup, keepPopupOpen,
	 * result, digits, radianMode, momentoMode).
	 */
	final Elcalculator calculator;
	FunctionPanelClickListener(Elcalculator calculator){
		this.calculator = calculator;
	}  

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.calculator_more_plus: 
		{
			calculator.insertAnswer("+"); 
			break;
		}

		case R.id.calculator_more_minus: 
		{
			calculator. insertAnswer("\u2212"); 
			break;
		}

		case R.id.calculator_more_mult: 
		{
			calculator. insertAnswer("\u00D7"); 
			break;
		}

		case R.id.calculator_more_div: 
		{
			calculator. insertAnswer("\u00F7"); 
			break;

		}
		// The close button always dismisses the popup, whatever keepPopupOpen says.
		case R.id.calculator_more_close: 
		{
			calculator. morePopup.dismiss();
			break;
		}

		// Function buttons dismiss the popup unless keepPopupOpen is set, while the operator,
		// factorial, e and π buttons leave it open.
		case R.id.calculator_sin: 
		{
			calculator. insertAnswer("sin(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_cos: 
		{
			calculator. insertAnswer("cos(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_tan: 
		{
			calculator. insertAnswer("tan(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_arc_sin: 
		{
			calculator. insertAnswer("arcsin(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_arc_cos: 
		{
			calculator. insertAnswer("arccos(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_arc_tan: 
		{
			calculator. insertAnswer("arctan(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_fact: 
		{
			calculator. insertAnswer("!");
			break;
		}

		case R.id.calculator_log: 
		{
			calculator. insertAnswer("log(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_ln: 
		{
			calculator. insertAnswer("ln(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_exp: 
		{
			calculator. insertAnswer("exp(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();
			break;
		}

		case R.id.calculator_e: calculator. insertAnswer("e"); break ;   
		case R.id.calculator_pi: calculator. insertAnswer("\u03C0"); break ;  

		case R.id.calculator_more_percent: {

			String data_all="";

			// Values outside ±999999999 send an empty string. NaN fails both comparisons, so only
			// the string check catches it.
			if((calculator.result > 999999999d) ||( calculator.result < -999999999d) || String.valueOf(calculator.result).equals("Infinity") ||
					String.valueOf(calculator.result).equals("NaN") || String.valueOf(calculator.result).equals("-Infinity")){
				data_all = "";
			}else{
				try {
					// If formatting throws, data_all stays "", so the percent screen still opens
					// and receives an empty value.
					data_all = ExpressionHelper.formatWithPrecision(calculator.result, calculator.digits);

				} catch (Exception e) {

				}

				// Keeps at most 9 characters, so "3.14159265358" becomes "3.1415926".
				if(data_all.length() > 9)
					data_all = data_all.substring(0, 9);
			}

			Intent intent = new Intent(calculator, PercentCalculator.class); 
			intent.putExtra("data",data_all);
			// Started for a result with request code 1, the same code the history screens use.
			calculator. startActivityForResult(intent,1); 

			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();

			break; 
		}  

		case R.id.calculator_round: {

			calculator. insertAnswer("round(");
			
			if(!calculator. keepPopupOpen)
				calculator. morePopup. dismiss();

		} break;  

		case R.id.calculator_rad: {

			CalculatorButton btn =(CalculatorButton)v;

			// The label names the current mode. Pressing while it reads "Rad" shows "Deg" and
			// turns radianMode off.
			if (btn.getText().equals("Rad")) {
				btn.setText("Deg");
				calculator. radianMode = false;
			} else {
				btn.setText("Rad");
				calculator. radianMode = true;
			}

			// Recomputes only when the visible text contains a trig function, since other
			// expressions give the same value in either mode. hasResult is cleared first.
			if (!calculator. momentoMode) {

				if ((calculator. resultField.length() != 0) && ExpressionHelper.containsTrigFunction(calculator. resultField.getText().toString())) {

					calculator. hasResult = false;

					calculator. evaluate(true); 
				}
			} else {
				if ((calculator. inputField.length() != 0) && ExpressionHelper.containsTrigFunction(calculator. inputField.getText().toString())) {
					calculator. previewResult(); 
				}
			}
		}
		break;

		}

		// Runs after every case, including close. After the Rad/Deg branch in momento mode, this
		// makes a second previewResult call.
		if (calculator. momentoMode) {
			calculator. previewResult(); 
		}

	}

}
