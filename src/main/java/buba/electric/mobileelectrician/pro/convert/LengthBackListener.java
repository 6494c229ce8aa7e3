package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

/**
 * Back button handler; it acts only in single-pane layouts.
 */
class LengthBackListener implements View.OnClickListener {

    final LengthFragment owner;

    LengthBackListener(LengthFragment owner) {
        this.owner = owner;
    }

    // Overrides onClick
    @Override
    public void onClick(View v) {
        // Finishes the activity only if the device doesn't have three panes
        if (!owner.threePanes) {
            // In three-pane layouts the button stays hidden and clicks do nothing, so the activity
            // is not closed.
            owner.getActivity().finish();
        }
    }
}
