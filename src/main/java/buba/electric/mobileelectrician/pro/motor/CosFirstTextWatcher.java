/*
 * Checks cosEdit on every change against newCosEdit in MotorCosFragment. calculate(edited) is
 * called only when cosEdit is nonzero, at most 1 and not above newCosEdit, and newCosEdit is
 * nonzero. A value that breaks a limit is put back to label with a toast, and a zero in either
 * field clears the results.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosFirstTextWatcher implements TextWatcher {
    final MotorCosFragment owner;

    CosFirstTextWatcher(MotorCosFragment motorCosFragment) {
        this.owner = motorCosFragment;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // label is shared with CosSecondTextWatcher; each watcher refreshes it just before its own
        // change.
        this.owner.label = this.owner.cosEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            double nec;
            try {
                // Both fields are parsed with Float.parseFloat and widened to double, so equal
                // texts compare equal and pass the nec > cosn test.
                nec = Float.parseFloat(this.owner.cosEdit.getText().toString());
            } catch (Exception ex) {
                return;
            }
            if (nec == 0.0d) {
                this.owner.clearResults();
            } else if (nec > 1.0d) {
                this.owner.showToast(R.string.no_cos);
                // setText re-enters this watcher with the restored text, which goes through the
                // same checks.
                this.owner.cosEdit.setText(this.owner.label);
                this.owner.cosEdit.clearFocus();
                this.owner.cosEdit.requestFocus();
            } else {
                double cosn;
                try {
                    cosn = Float.parseFloat(this.owner.newCosEdit.getText().toString());
                } catch (Exception ex2) {
                    // When newCosEdit is empty or not a number, the watcher returns and leaves the
                    // current results as they are.
                    return;
                }
                if (cosn == 0.0d) {
                    this.owner.clearResults();
                } else if (nec > cosn) {
                    this.owner.showToast(R.string.new_cos_err);
                    this.owner.cosEdit.setText(this.owner.label);
                    this.owner.cosEdit.clearFocus();
                    this.owner.cosEdit.requestFocus();
                } else {
                    this.owner.calculate(this.owner.edited);
                }
            }
        } else {
            this.owner.clearResults();
        }
    }
}
