package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher for the active field; it updates ampereEdit and reactive power while this field has
 * focus.
 */
class PowerActiveTextWatcher implements TextWatcher {

    final PowerFragment owner;
    PowerActiveTextWatcher(PowerFragment owner){
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        if (owner.activeEdit.isFocused()) {
            if (owner.isBlank(s.toString())) {
                // Blank input clears ampereEdit, reactiveEdit and the results.
                owner.clearDependentResults("p");
            } else {
                owner.ampereEdit.setText(owner.computeActivePower());
                // Reactive runs after ampereEdit because it reads that field.
                owner.reactiveEdit.setText(owner.computeReactiveFromCurrent());
                owner.refreshResults();
            }
        }
    }
}
