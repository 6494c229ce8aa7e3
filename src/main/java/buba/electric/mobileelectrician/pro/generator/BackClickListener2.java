/*
 * Handles the back button of the consumer list by calling finish() on fragment.c()'s result, but
 * only outside the three-pane layout.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final ConsumersFragment fragment;

    BackClickListener2(ConsumersFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.hasThreePanes) {
            fragment.c().finish();
        }
    }
}
