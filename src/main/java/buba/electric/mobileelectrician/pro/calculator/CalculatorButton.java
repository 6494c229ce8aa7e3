/*
 * Button that switches to the thin Roboto typeface as it is built, by running a ButtonFontLoader
 * from each of its three constructors.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CalculatorButton extends Button {

    public CalculatorButton(Context context) {
        super(context);
        // Skipped in the layout editor preview, so the view can render there without loading the
        // asset font.
        if (!isInEditMode()) {
            this.applyFont(context);
        }
    }

    public CalculatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.applyFont(context);
        }
    }

    public CalculatorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.applyFont(context);
        }
    }

    void applyFont(Context context) {
        final ButtonFontLoader loader = new ButtonFontLoader(this, context);
        loader.run();
    }
}
