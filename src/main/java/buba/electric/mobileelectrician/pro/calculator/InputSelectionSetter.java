/*
 * Makes a CalculatorInput's text selectable and gives it the shared selection action-mode
 * callback. The input's constructor runs it only on API 11 and later, where these methods exist.
 */
package buba.electric.mobileelectrician.pro.calculator;

import buba.electric.mobileelectrician.pro.general.SelectionActionModeCallback;

class InputSelectionSetter implements Runnable {
    final CalculatorInput input;

    InputSelectionSetter(final CalculatorInput editText) {
        this.input = editText;
    }

    @Override
    public void run() {
        this.input.setTextIsSelectable(true);
        this.input.setCustomSelectionActionModeCallback(new SelectionActionModeCallback(this.input));
    }
}
