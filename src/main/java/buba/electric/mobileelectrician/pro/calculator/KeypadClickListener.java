/*
 * Handles clicks on the main keypad. Digits and operators go to insertAnswer. Enter evaluates the
 * input, and the more and menu keys open popups. Delete removes whole multi-character tokens, and
 * paste hands the result back to the calling activity. Branches that return early (enter, more,
 * menu, paste and a refused delete) skip the trailing previewResult. Every other key calls
 * previewResult when momentoMode is on.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class KeypadClickListener implements View.OnClickListener {

	final Elcalculator calculator;
	KeypadClickListener(Elcalculator calculator){
		this.calculator = calculator;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.calculator_enter: {
			try {
				// An empty input is never evaluated. Any exception is only printed, and the return
				// still skips the preview.
				if (calculator.inputField.length() != 0) {
					calculator.evaluate(false);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		case R.id.calculator_more: {
			calculator.showPopupMore(v);
			calculator.inputField.requestFocus();
			return;
		}

		case R.id.calculator_menu: {
			calculator.showPopupMenu(v);
			return;
		}
		case R.id.calculator_ans: {
			calculator.insertAnswer("ANS");
		}
		break;
		case R.id.calculator_undo: {
			calculator.undo();
		}
		break;

		case R.id.calculator_del:{
			// The cursor position decides what delete removes. Each branch checks the characters
			// just before the cursor.
			int i = calculator.inputField.getSelectionStart();

			// With the cursor at the start nothing is deleted, and the result line shows the last
			// answer instead.
			if (i == 0) {
				calculator.setResultText("ANS = "+
						ExpressionHelper.formatNumber(calculator.lastAnswer, calculator.digits));
			} else {
				String str = calculator.inputField.getText().toString();
				int count = 1;

				// A lone 'e' at the very end is removed as one character. This happens before the
				// isExpFunctionChar check further down can block it.
				if ((calculator.inputField.length() == i) && (calculator.inputField.getText().toString().charAt(i-1) == 'e')) {
					calculator.inputField.getText().delete(i - 1, i);
					calculator.hasResult = false;

					if (calculator.inputField.length() == 0) {
						calculator.setResultText("ANS = "+
								ExpressionHelper.formatNumber(calculator.lastAnswer, calculator.digits));
					}
				} else if ((i > 2) && (calculator.inputField.getText().toString().charAt(i-1) == '(') && ExpressionHelper.isFunctionLetter(calculator.inputField.getText().toString().charAt(i-2))) {
					// remove the whole function name together with its opening bracket
					int j = i - 2;

					while (ExpressionHelper.isFunctionLetter(calculator.inputField.getText().toString().charAt(j))) {
						// Stopping at j == 0 keeps charAt from reaching index -1 when the name
						// starts the text.
						if (j == 0) {
							count++;
							break;
						}

						count++;
						j--;
					}

					calculator.inputField.getText().delete(i - count, i);
					calculator.hasResult = false;

					if (calculator.inputField.length() == 0) {
						calculator.setResultText("ANS = "+
								ExpressionHelper.formatNumber(calculator.lastAnswer, calculator.digits));
					}
				} else if ((i > 2) && (calculator.inputField.getText().toString().charAt(i-1) == 'S')
						&& (calculator.inputField.getText().toString().charAt(i-2) == 'N')
						&& (calculator.inputField.getText().toString().charAt(i-3) == 'A')) {
					// Deletes the three-letter ANS token in one press.
					calculator.inputField.getText().delete(i - 3, i);
					calculator.hasResult = false;

					if (calculator.inputField.length() == 0) {
						calculator.setResultText("ANS = "+
								ExpressionHelper.formatNumber(calculator.lastAnswer, calculator.digits));
					}
				} else if ((i > 2) && (calculator.inputField.getText().toString().charAt(i-1) == '(')
						&& (calculator.inputField.getText().toString().charAt(i-2) == '\u221A')
						&& (calculator.inputField.getText().toString().charAt(i-3) == '\u00B3')) { 
					calculator.inputField.getText().delete(i - 3, i);
					calculator.hasResult = false;

					if (calculator.inputField.length() == 0) {
						calculator.setResultText("ANS = "+
								ExpressionHelper.formatNumber(calculator.lastAnswer, calculator.digits));
					}
				} else if ((i > 1) && (calculator.inputField.getText().toString().charAt(i-1) == '(')
						&& (calculator.inputField.getText().toString().charAt(i-2) == '\u221A')) {
					calculator.inputField.getText().delete(i - 2, i);
					calculator.hasResult = false;

					if (calculator.inputField.length() == 0) {
						calculator.setResultText("ANS = "+
								ExpressionHelper.formatNumber(calculator.lastAnswer, calculator.digits));
					}
				} else if (ExpressionHelper.isExpFunctionChar(String.valueOf(calculator.inputField.getText().toString().charAt(i-1)), str, i)) {
					return;
				} else {
					calculator.inputField.getText().delete(i - 1, i);
					calculator.hasResult = false;

					if (calculator.inputField.length() == 0) {
						calculator.setResultText("ANS = "+
								ExpressionHelper.formatNumber(calculator.lastAnswer, calculator.digits));
					}
				}
			}
		}
		break;

		case R.id.calculator_pow2: calculator.insertAnswer("\u00B2"); break;   
		case R.id.calculator_left_bracket: calculator.insertAnswer("("); break; 
		case R.id.calculator_right_bracket: calculator.insertAnswer(")"); break;  

		case R.id.calculator_paste: {
			// Only when the activity was opened to return a value. Otherwise paste just leaves
			// through discardAndExit.
			if (calculator.resultRequested) {

				// Each refusal shows a message and returns, so the activity stays open. Negative
				// results are refused unless minusMode is set.
				if(!calculator.hasResult){
					calculator.setResultText(calculator.getResources().getString(R.string.calculator_paste_no_result));

					return;
				}else if (calculator.result > 999999999d){
					calculator.setResultText(calculator.getResources().getString(R.string.calculator_paste_big_number));
					return;
				}else if (calculator.result < 0 && !calculator.minusMode){
					calculator.setResultText(calculator.getResources().getString(R.string.calculator_paste_minus_number));
					return;
				}

				String resultStr = ExpressionHelper.formatWithPrecision(calculator.result, calculator.digits);

				// The pasted text is limited to 10 characters.
				if (resultStr.length() > 10) {
					resultStr = resultStr.substring(0, 10);
				}

				Intent intent = new Intent();
				intent.putExtra("result", resultStr);
				// The value is returned as the "result" extra with RESULT_OK before discardAndExit
				// runs.
				calculator.setResult(Activity.RESULT_OK, intent);
			}

			calculator.discardAndExit();
			return;
		} 
		case R.id.calculator_percent: calculator.insertAnswer("%"); break;   
		case R.id.calculator_div: calculator.insertAnswer("\u00F7"); break;    
		case R.id.calculator_7: calculator.insertAnswer("7"); break;   
		case R.id.calculator_8: calculator.insertAnswer("8"); break;   
		case R.id.calculator_9: calculator.insertAnswer("9"); break;   
		case R.id.calculator_multi: calculator.insertAnswer("\u00D7"); break;  
		case R.id.calculator_4: calculator.insertAnswer("4"); break;   
		case R.id.calculator_5: calculator.insertAnswer("5"); break;   
		case R.id.calculator_6: calculator.insertAnswer("6"); break;  
		case R.id.calculator_minus: calculator.insertAnswer("\u2212"); break;   
		case R.id.calculator_1: calculator.insertAnswer("1"); break;   
		case R.id.calculator_2: calculator.insertAnswer("2"); break;   
		case R.id.calculator_3: calculator.insertAnswer("3"); break;   
		case R.id.calculator_plus: calculator.insertAnswer("+"); break;   
		case R.id.calculator_0: calculator.insertAnswer("0"); break;   
		case R.id.calculator_pow: calculator.insertAnswer("^"); break;     
		case R.id.calculator_sqrt: calculator.insertAnswer("\u221A("); break; 
		case R.id.calculator_sqrt3: calculator.insertAnswer("\u00B3\u221A("); break;   
		case R.id.calculator_point: calculator.insertAnswer("."); break; 
		}

		if (calculator.momentoMode) {
			try {
				calculator.previewResult(); 
			} catch (Exception e) {

				e.printStackTrace();
			} 

		} 

	} 
}
