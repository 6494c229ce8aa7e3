/*
 * Handles taps on the max-ampacity fragment's back button by finishing its activity, unless the
 * fragment reports a three-pane layout.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NecMaxAmpacityFragment owner;

    BackClickListener(NecMaxAmpacityFragment ownerFragment) {
        owner = ownerFragment;
    }

    @Override
    public void onClick(View v) {
        if (!owner.hasThreePanes)
            owner.getActivity().finish();
    }
}
