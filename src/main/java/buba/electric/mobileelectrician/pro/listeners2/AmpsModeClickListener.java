/*
 * Switches the NecSizeFragment form into current-entry mode. The two mode flags are set so the
 * derivation code computes power from current, the power field and its radio are disabled and
 * unchecked, and the current field is enabled and given focus.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class AmpsModeClickListener implements View.OnClickListener {

    final NecSizeFragment fragment;

    AmpsModeClickListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.isCurrentMode = true;
        fragment.isPowerMode = false;
        fragment.radioPower.setChecked(false);
        fragment.powerEdit.setEnabled(false);
        fragment.powerEdit.setFocusableInTouchMode(false);
        fragment.powerEdit.setFocusable(false);
        fragment.currentEdit.setEnabled(true);
        fragment.radioCurrent.setChecked(true);
        fragment.currentEdit.setFocusable(true);
        fragment.currentEdit.setFocusableInTouchMode(true);
        // Focus matters here, because PowerTextWatcher only recomputes power while currentEdit
        // holds focus.
        fragment.currentEdit.requestFocus();
    }
}
