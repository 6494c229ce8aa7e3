/*
 * Returns the NecSizeFragment form to current-entry mode with empty inputs. The flags and radios
 * switch back to current, powerEdit is locked and cleared, currentEdit is unlocked and cleared,
 * onpEdit is unlocked and set to 3, the other text fields are emptied, and five spinners move to
 * their first entry.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final NecSizeFragment fragment;

    ResetClickListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before any field changes, so listeners reacting to those changes
        // read edited as false.
        fragment.edited = false;
        fragment.isCurrentMode = true;
        fragment.isPowerMode = false;
        fragment.powerEdit.setFocusable(false);
        fragment.powerEdit.setEnabled(false);
        fragment.powerEdit.setFocusableInTouchMode(false);
        fragment.powerEdit.setText("");
        fragment.radioPower.setChecked(false);
        fragment.currentEdit.setFocusable(true);
        fragment.currentEdit.setEnabled(true);
        fragment.currentEdit.setFocusableInTouchMode(true);
        fragment.currentEdit.setText("");
        fragment.radioCurrent.setChecked(true);
        fragment.onpEdit.setEnabled(true);
        fragment.onpEdit.setFocusable(true);
        fragment.onpEdit.setFocusableInTouchMode(true);
        fragment.onpEdit.setText("3");
        fragment.cosEdit.setText("");
        fragment.lengthEdit.setText("");
        fragment.voltageEdit.setText("");
        fragment.lossEdit.setText("");
        fragment.typeSpinner.setSelection(0);
        fragment.whoSpinner.setSelection(0);
        fragment.materialSpinner.setSelection(0);
        fragment.currentSortSpinner.setSelection(0);
        fragment.temperatureSpinner.setSelection(0);

        // Focus ends on onpEdit, and showError(0) runs last, after all the resets.
        fragment.onpEdit.requestFocus();
        fragment.showError(0);
    }
}
