/*
 * A button that, when constructed, sets its typeface to the value f_2.a returns for the context
 * and the rubik1 font resource.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import buba.electric.mobileelectrician.pro.R;

import w.f_2;

public class KeyBoardButton extends AppCompatButton {
    public KeyBoardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(f_2.a(context, R.font.rubik1));
    }

}
