/*
 * Checks newCosEdit on every change: it must be nonzero and at most 1, and cosEdit must be nonzero
 * and not above it, before calculate(edited) runs. A rejected value is put back from label with a
 * toast, and a zero in either field clears the results instead.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosSecondTextWatcher implements TextWatcher {
    final MotorCosFragment owner;

    CosSecondTextWatcher(MotorCosFragment motorCosFragment) {
        this.owner = motorCosFragment;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // label is the same field CosFirstTextWatcher uses; it is refreshed here just before this
        // field changes.
        this.owner.label = this.owner.newCosEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            double cosn;
            try {
                cosn = Float.parseFloat(this.owner.newCosEdit.getText().toString());
            } catch (Exception ex) {
                return;
            }
            if (cosn == 0.0d) {
                this.owner.clearResults();
            } else if (cosn > 1.0d) {
                this.owner.showToast(R.string.no_cos);
                // Restoring label re-enters this watcher with the old text, which goes through the
                // same checks.
                this.owner.newCosEdit.setText(this.owner.label);
                this.owner.newCosEdit.clearFocus();
                this.owner.newCosEdit.requestFocus();
            } else {
                double nec;
                try {
                    nec = Float.parseFloat(this.owner.cosEdit.getText().toString());
                } catch (Exception ex2) {
                    // When cosEdit is empty or not a number, the watcher returns without touching
                    // the results.
                    return;
                }
                if (nec == 0.0d) {
                    this.owner.clearResults();
                } else if (nec > cosn) {
                    this.owner.showToast(R.string.new_cos_err);
                    this.owner.newCosEdit.setText(this.owner.label);
                    this.owner.newCosEdit.clearFocus();
                    this.owner.newCosEdit.requestFocus();
                } else {
                    this.owner.calculate(this.owner.edited);
                }
            }
        } else {
            this.owner.clearResults();
        }
    }
}
