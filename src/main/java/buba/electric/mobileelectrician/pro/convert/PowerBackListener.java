package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

/**
 * Back button handler; it acts only in single-pane layouts.
 */
class PowerBackListener implements View.OnClickListener {

    final PowerFragment owner;

    PowerBackListener(PowerFragment owner) {
        this.owner = owner;
    }

    // Overrides onClick
    @Override
    public void onClick(View v) {
        // Finishes the activity only if the device doesn't have three panes
        if (!owner.threePanes) {
            // In three-pane layouts the button stays hidden and clicks do nothing.
            owner.getActivity().finish();
        }
    }
}
