/*
 * On each run, loads the thin Roboto typeface from the app's assets through the stored context and
 * applies it to the PercentInput.
 */
package buba.electric.mobileelectrician.pro.percent;

import android.content.Context;
import android.graphics.Typeface;

class ThinFontRunnable implements Runnable {
    final PercentInput input;
    final Context context;

    ThinFontRunnable(PercentInput calculatorEditText, Context context) {
        this.input = calculatorEditText;
        this.context = context;
    }

    @Override
    public void run() {
        this.input.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/roboto_thin.ttf"));
    }
}
