/*
 * Handles the back button of CapacitorMotorFragment by calling finish() on the object c() returns,
 * but only when the fragment is not in three-pane mode.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {
    final CapacitorMotorFragment fragment;

    BackButtonListener2(CapacitorMotorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.threePane) {
            fragment.c().finish();
        }
    }
}
