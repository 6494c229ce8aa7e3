/*
 * Resets the Ohm calculator by emptying both inputs, showing the error bar and putting focus back
 * on the first field.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class ClearClickListener3 implements View.OnClickListener {
    final OhmFragment outer;

    ClearClickListener3(OhmFragment f) {
        outer = f;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so that the two setText calls below reach onTextChanged with edited false
        // and do not run calculate.
        outer.edited = false;
        outer.input1.setText("");
        outer.input2.setText("");
        outer.showInputError();
        outer.input1.requestFocus();
    }
}
