/*
 * Validates edits to the target-cos field while it has focus. A value above 1, or one below the
 * current cos while the target row is shown, is replaced with the text saved before the edit and a
 * toast is shown. An accepted value calls refreshResults.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class PowerTcosTextWatcher implements TextWatcher {

    final PowerFragment owner;
    PowerTcosTextWatcher(PowerFragment owner){
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        // Saves the pre-edit text so a rejected value can be reverted.
        owner.lastText = owner.tcosEdit.getText().toString();
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        if (owner.tcosEdit.isFocused()) {
            // Zero or unparseable input counts as blank and only empties the krm label.
            if (owner.isBlank(s.toString())) {
                owner.clearDependentResults("tcos");
            } else {
                double newcos = owner.parseValue(owner.tcosEdit.getText().toString());  // tcos
                if (newcos != 0) {
                    if (newcos > 1) {
                        owner.showToast(R.string.no_cos);
                        owner.tcosEdit.setText(owner.lastText);
                        owner.tcosEdit.clearFocus();
                        owner.tcosEdit.requestFocus();
                    } else {
                        // A blank cos parses to 0, so it never exceeds the target and the target
                        // is accepted.
                        double cosvalue = owner.parseValue(owner.cosEdit.getText().toString());  // cos
                        // The target cos must not be below the current cos
                        if ((owner.tcosVisible) && (cosvalue > newcos)) {
                            // Reverts value and shows a toast message
                            owner.showToast(R.string.power_toast_err);
                            owner.tcosEdit.setText(owner.lastText);
                            owner.tcosEdit.clearFocus();
                            owner.tcosEdit.requestFocus();
                        } else {
                            // Only the labels are refreshed, because no power field depends on the
                            // target.
                            owner.refreshResults();
                        }
                    }
                }
            }
        }
    }
}
