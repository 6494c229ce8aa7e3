/*
 * Calls finish() on screen.c() for a click unless hasThreePanes is set, in which case the click is
 * ignored.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final CsaCurrentFragment screen;

    ExitClickListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        if (!screen.hasThreePanes) {
            screen.c().finish();
        }
    }
}
