/*
 * Calls finish() on form.c() for a click when threePanes is false. Otherwise the click does
 * nothing.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class ExitButtonListener implements View.OnClickListener {

    final CsaMaxLengthFragment form;

    ExitButtonListener(CsaMaxLengthFragment form) {
        this.form = form;
    }

    public void onClick(View v) {
        if (!form.threePanes) {
            form.c().finish();
        }
    }
}
