/*
 * Finishes the hosting activity on a back click, but only when the fragment is not in a three-pane
 * layout; otherwise clicks do nothing.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final VdCapFragment fragment;

    BackClickListener(VdCapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.hasThreePanes) {
            fragment.getActivity().finish();
        }
    }
}
