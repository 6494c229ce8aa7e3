package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

/**
 * Shows or hides the target-cos row and its result, and flips tcosVisible.
 */
class PowerTcosToggleListener implements View.OnClickListener {

    final PowerFragment owner;

    PowerTcosToggleListener(PowerFragment owner) {
        this.owner = owner;
    }

    // Overrides onClick
    @Override
    public void onClick(View v) {
        // If tcosEdit and krmLayout isn't visible
        if (!owner.tcosVisible) {
            owner.tcosToggle.setImageResource(R.drawable.btn_check_on);
            owner.tcosRow.setVisibility(View.VISIBLE);
            owner.krmLayout.setVisibility(View.VISIBLE);
            owner.tcosEdit.requestFocus();
        // If tcosEdit and krmLayout is visible
        } else {
            owner.tcosRow.setVisibility(View.GONE);
            owner.krmLayout.setVisibility(View.GONE);
            owner.tcosToggle.setImageResource(R.drawable.btn_check_off);
        }

        // The flag flips only after the views change; onPause saves it as "ykrm".
        owner.tcosVisible = !owner.tcosVisible;
        // refreshResults runs after the flag flips, so it sees tcosVisible as true.
        if (owner.tcosVisible) {
            owner.refreshResults();
        }
    }
}
