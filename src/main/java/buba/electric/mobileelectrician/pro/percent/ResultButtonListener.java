/*
 * Sends the calculator's resultDisplay back to the calling activity as the "expr" extra, with
 * "history" set to "no", under result code 1, and then finishes the calculator.
 */
package buba.electric.mobileelectrician.pro.percent;

import android.content.Intent;
import android.view.View;

class ResultButtonListener implements View.OnClickListener {
    final PercentCalculator calculator;

    ResultButtonListener(PercentCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View view) {
        if (!this.calculator.toggle) this.calculator.finish();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("expr", this.calculator.resultDisplay);
        resultIntent.putExtra("history", "no");
        this.calculator.setResult(1, resultIntent);
        this.calculator.finish();
    }
}
