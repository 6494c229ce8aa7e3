/*
 * Click handler for the drum screen's back button; it calls finish() on owner.c() only when
 * hasThreePanes is false.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class BackButtonListener3 implements View.OnClickListener {
    private final DrumFragment owner;

    BackButtonListener3(DrumFragment owners) {
        this.owner = owners;
    }

    public void onClick(View v) {
        if (!this.owner.hasThreePanes) {
            this.owner.c().finish();
        }
    }
}
