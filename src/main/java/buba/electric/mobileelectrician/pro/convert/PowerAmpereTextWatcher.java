package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher for the current field; it recomputes the active and reactive values while this field has
 * focus.
 */
class PowerAmpereTextWatcher implements TextWatcher {

    final PowerFragment owner;
    PowerAmpereTextWatcher(PowerFragment owner){
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        if (owner.ampereEdit.isFocused()) {
            if (owner.isBlank(s.toString())) {
                // Blank input clears the dependent fields and results.
                owner.clearDependentResults("a");
            } else {
                owner.activeEdit.setText(owner.computeActiveFromCurrent());
                // Reactive runs after active because it reads the newly set activeEdit.
                owner.reactiveEdit.setText(owner.computeReactiveFromCurrent());
                owner.refreshResults();
            }
        }
    }
}
