/*
 * Loads the thin Roboto typeface from the app assets and applies it to one calculator button.
 * CalculatorButton runs it directly on the calling thread while the button is being built.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Context;
import android.graphics.Typeface;

class ButtonFontLoader implements Runnable {
    final CalculatorButton button;
    final Context context;

    ButtonFontLoader(final CalculatorButton button, final Context context) {
        this.button = button;
        this.context = context;
    }

    @Override
    public void run() {
        final Typeface font = Typeface.createFromAsset(this.context.getAssets(), "fonts/roboto_thin.ttf");
        this.button.setTypeface(font);
    }
}
