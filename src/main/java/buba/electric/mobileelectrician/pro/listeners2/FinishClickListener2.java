/*
 * Does the same single-pane-only finish() as FinishClickListener, but for NecCurrentFragment; the
 * click has no effect while threePanes is true.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final NecCurrentFragment fragment;

    FinishClickListener2(NecCurrentFragment neccableFragment) {
        this.fragment = neccableFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.threePanes)
            fragment.c().finish();
    }
}
