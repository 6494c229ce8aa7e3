/*
 * Handles the back button: without three panes it calls finish() on the object returned by the
 * fragment's c(); otherwise it does nothing.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class BackButtonListener3 implements View.OnClickListener {

    private final TransformerFragment fragment;

    BackButtonListener3(TransformerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.hasThreePanes) {
        	fragment.c().finish();
        }
    }
}
