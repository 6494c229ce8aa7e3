package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher for the active power field; it recomputes the apparent and reactive values while this field has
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
                // Blank input clears the dependent fields and results.
                owner.clearDependentResults("a");
            } else {
                owner.apparentEdit.setText(owner.computeApparentFromActive());
                // Reactive runs after apparent because it reads the newly set apparentEdit.
                owner.reactiveEdit.setText(owner.computeReactiveFromActive());
                owner.refreshResults();
            }
        }
    }
}
