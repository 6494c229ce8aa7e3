/*
 * Routes the percent keypad's button presses into a PercentCalculator. Operator buttons either
 * swap the calculator's current operator through replaceOperator or insert themselves padded with
 * spaces. The minus button may instead go in bare. Every other button inserts its own label
 * through insertKey.
 */
package buba.electric.mobileelectrician.pro.percent;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.calculator.CalculatorButton;

class PercentButtonListener implements View.OnClickListener {
    final PercentCalculator calculator;

    PercentButtonListener(PercentCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View view) {
        CalculatorButton button = (CalculatorButton) view;
        String str = button.getText().toString();
        // Branches on the view id, so the button's text matters only for what gets inserted, not
        // for which branch runs.
        switch (button.getId()) {
            case R.id.calculator_plus:
            case R.id.calculator_div:
            case R.id.calculator_mul:
                // When hasOperator reports true, the pressed operator replaces the current one;
                // otherwise it is inserted padded with spaces so tokens stay separable.
                if (this.calculator.hasOperator()) {
                    this.calculator.replaceOperator(str);
                } else {
                    this.calculator.insertKey(" " + str + " ");
                }
                break;
            // The comparison buttons follow the same replace-or-insert rule as plus, divide and
            // multiply.
            case R.id.calculator_less:
            case R.id.calculator_larger:
                if (this.calculator.hasOperator()) {
                    this.calculator.replaceOperator(str);
                } else {
                    this.calculator.insertKey(" " + str + " ");
                }
                break;
            case R.id.calculator_minus:
                // When atOperandStart reports true, minus is checked before hasOperator and goes
                // in with no padding, attached to the operand that follows.
                if (this.calculator.atOperandStart()) {
                    this.calculator.insertKey("-");
                } else if (this.calculator.hasOperator()) {
                    this.calculator.replaceOperator(str);
                } else {
                    this.calculator.insertKey(" " + str + " ");
                }
                break;
            case R.id.calculator_ot:
                if (this.calculator.hasOperator()) {
                    // Inserts ofString instead of the button's own text.
                    this.calculator.replaceOperator(this.calculator.ofString);
                } else {
                    this.calculator.insertKey(" " + this.calculator.ofString + " ");
                }
                break;
            case R.id.calculator_percent1:
                // Inserted with no padding, so the percent label stays attached to the preceding
                // number.
                this.calculator.insertKey(str);
                break;
            default:
                // Digit and any other unmatched buttons insert their text unchanged.
                this.calculator.insertKey(button.getText().toString());
                break;
        }
    }
}
