package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher for the apparent power field; it updates activeEdit and reactive power while this field has
 * focus.
 */
class PowerApparentTextWatcher implements TextWatcher {

    final PowerFragment owner;
    PowerApparentTextWatcher(PowerFragment owner){
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Only the user's own typing in this field recalculates; the setText calls below change
        // unfocused fields, so a watcher there that checks focus the same way stays idle.
        if (owner.apparentEdit.isFocused()) {
            if (owner.isBlank(s.toString())) {
                // Blank input clears activeEdit, reactiveEdit and the results.
                owner.clearDependentResults("p");
            } else {
                owner.activeEdit.setText(owner.computeActivePower());
                // Reactive runs after activeEdit because it reads that field.
                owner.reactiveEdit.setText(owner.computeReactiveFromActive());
                // Results are refreshed only after both activeEdit and reactiveEdit hold their new
                // values.
                owner.refreshResults();
            }
        }
    }
}
