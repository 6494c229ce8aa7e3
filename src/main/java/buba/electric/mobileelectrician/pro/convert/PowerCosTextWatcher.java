/*
 * Reacts to edits of cosEdit while that field has focus. It validates the new cos, then recomputes
 * active, apparent and reactive power and the result labels. A rejected value is replaced with the
 * text saved in beforeTextChanged, and a toast is shown. Each compute step reads the fields that
 * earlier steps just wrote, so their order matters.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class PowerCosTextWatcher implements TextWatcher {

    final PowerFragment owner;
    PowerCosTextWatcher(PowerFragment owner){
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        // lastText is shared with the tcos watcher, so it holds the pre-edit text of whichever of
        // the two fields changed last.
        owner.lastText = owner.cosEdit.getText().toString();
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Only typing into cosEdit drives this; text that code sets into cosEdit while another
        // field has focus is ignored.
        if (owner.cosEdit.isFocused()) {
            // isBlank also counts 0 and unparseable text as blank, so such input only empties the
            // result labels and leaves the power fields untouched.
            if (owner.isBlank(s.toString())) {
                owner.clearDependentResults("cos");
            } else {
                double cosvalue;     // cos
                try {
                    cosvalue = owner.parseValue(owner.cosEdit.getText().toString());
                } catch (Exception e) {
                    return;
                }
                if (cosvalue != 0) {
                    // A cos above 1 is rejected, and the previous text is put back.
                    if (cosvalue > 1) {
                        owner.showToast(R.string.no_cos);
                        owner.cosEdit.setText(owner.lastText);
                        owner.cosEdit.clearFocus();
                        owner.cosEdit.requestFocus();
                    } else {
                        // cos must not exceed the target cos
                        if (!owner.isBlank(owner.tcosEdit.getText().toString())) {
                            double newcos = owner.parseValue(owner.tcosEdit.getText().toString());  // tcos
                            // The target limit applies only while the target row is shown and
                            // holds a non-blank value; for example, cos 0.9 with target 0.85 is
                            // refused.
                            if ((owner.tcosVisible) && (cosvalue > newcos)) {
                                // Reverts value and shows a toast message
                                owner.showToast(R.string.power_toast_err);
                                owner.cosEdit.setText(owner.lastText);
                                owner.cosEdit.clearFocus();
                                owner.cosEdit.requestFocus();
                                return;
                            }
                        }
                        // Recomputes the dependent values when cos changes
                        if (owner.isBlank(owner.apparentEdit.getText().toString())) {
                            // apparentEdit is empty -> compute it from activeEdit
                            owner.apparentEdit.setText(owner.computeApparentFromActive());
                        } else if (owner.isBlank(owner.activeEdit.getText().toString())) {
                            // activeEdit is empty -> compute it from apparentEdit
                            owner.activeEdit.setText(owner.computeActivePower());
                        } else {
                            // Both have values -> recompute both
                            owner.apparentEdit.setText(owner.computeApparentFromActive());
                            // With both powers filled, apparent is rebuilt from active first and
                            // active from that new apparent, so active wins: active 800 and cos
                            // 0.8 give apparent 1000.00 and active 800.00 again.
                            owner.activeEdit.setText(owner.computeActivePower());
                        }
                        // Reactive is computed after the apparent and active values are updated,
                        // because it reads both of them.
                        owner.reactiveEdit.setText(owner.computeReactiveFromActive());
                        // Labels are refreshed only after all three power fields hold their new
                        // values.
                        owner.refreshResults();
                    }
                }
            }
        }
    }
}
