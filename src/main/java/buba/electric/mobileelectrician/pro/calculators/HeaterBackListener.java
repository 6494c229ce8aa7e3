/*
 * Closes the host through finish() on what c() returns, but only in the single-pane layout; in
 * three-pane mode a click does nothing.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class HeaterBackListener implements View.OnClickListener {
   final HeaterFragment fragment;

    HeaterBackListener(HeaterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (!fragment.threePanes) {
            this.fragment.c().finish();
        }
    }
}
