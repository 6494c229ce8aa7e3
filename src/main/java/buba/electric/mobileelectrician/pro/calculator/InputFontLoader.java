/*
 * Loads the thin Roboto typeface from the app assets and applies it to a CalculatorInput. Its
 * setTypeface call is what creates the paint that fitting needs.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Context;
import android.graphics.Typeface;

class InputFontLoader implements Runnable {
    final CalculatorInput input;
    final Context context;

    InputFontLoader(final CalculatorInput input, final Context context) {
        this.input = input;
        this.context = context;
    }

    @Override
    public void run() {
        final Typeface font = Typeface.createFromAsset(this.context.getAssets(), "fonts/roboto_thin.ttf");
        this.input.setTypeface(font);
    }
}
