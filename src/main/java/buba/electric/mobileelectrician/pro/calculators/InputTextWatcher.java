/*
 * Text watcher for OtherPipesFragment that keeps the coefficient at 100 or below.
 * beforeTextChanged saves coefInput's text in emptyText. onTextChanged puts that saved text back
 * when the coefficient exceeds 100, then refreshes result visibility and rechecks the inputs.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class InputTextWatcher implements TextWatcher {
    private final OtherPipesFragment owner;

    InputTextWatcher(OtherPipesFragment owners) {
        this.owner = owners;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.owner.emptyText = this.owner.coefInput.getText().toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text or a lone point shows the invalid state and skips the remaining checks.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            this.owner.showInvalidInput();
            return;
        }
        try {
            // Values above 100 are rejected and the previous text is restored
            if (Double.parseDouble(this.owner.coefInput.getText().toString()) > 100.0d) {
                this.owner.showToast(R.string.pipe_cable_err);
                // For example, editing coefInput from 50 to 500 puts 50 back. Execution then still
                // reaches updateResultVisibility and checkInputs.
                this.owner.coefInput.setText(this.owner.emptyText);
                this.owner.coefInput.clearFocus();
                this.owner.coefInput.requestFocus();
            }
        } catch (Exception e) {
            // Unparsable coefficient text returns here, so updateResultVisibility and checkInputs
            // are skipped.
            return;
        }
        this.owner.updateResultVisibility();
        this.owner.checkInputs();
    }
}
