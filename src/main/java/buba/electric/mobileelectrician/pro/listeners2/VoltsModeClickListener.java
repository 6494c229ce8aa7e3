/*
 * Switches NecSizeFragment into power-entry mode, the reverse of AmpsModeClickListener.
 * isPowerMode becomes true, the current field and its radio are disabled and unchecked, and the
 * power field is enabled and focused.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class VoltsModeClickListener implements View.OnClickListener {

    final NecSizeFragment fragment;

    VoltsModeClickListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.isCurrentMode = false;
        fragment.isPowerMode = true;
        fragment.radioCurrent.setChecked(false);
        fragment.currentEdit.setEnabled(false);
        fragment.currentEdit.setFocusable(false);
        fragment.currentEdit.setFocusableInTouchMode(false);
        fragment.radioPower.setChecked(true);
        fragment.powerEdit.setEnabled(true);
        fragment.powerEdit.setFocusable(true);
        fragment.powerEdit.setFocusableInTouchMode(true);
        // ResultFieldTextWatcher derives current only while powerEdit holds this focus.
        fragment.powerEdit.requestFocus();
    }
}
