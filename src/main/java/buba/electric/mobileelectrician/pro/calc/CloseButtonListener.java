/*
 * Calls finish() on the object c() returns unless ChargeEnergyFragment is in three-pane mode,
 * where a click does nothing.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final ChargeEnergyFragment fragment;

    CloseButtonListener(ChargeEnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.threePanes) {
            fragment.c().finish();
        }
    }
}
