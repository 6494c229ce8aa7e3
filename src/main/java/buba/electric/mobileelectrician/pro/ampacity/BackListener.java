/*
 * Back button handler that finishes the hosting activity only when the fragment is not in the
 * three-pane layout.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class BackListener implements View.OnClickListener {
    final AmpacityFragment owner;

    BackListener(AmpacityFragment ampacityFragment) {
        owner = ampacityFragment;
    }
    
    public void onClick(View view)
    {
        if(!owner.hasThreePanes)
        	owner.getActivity().finish();
    }
}
