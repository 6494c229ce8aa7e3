/*
 * Guards kpdEdit on the air-power screen: a value above 1 is replaced by the text held before the
 * edit, with a toast. Any non-empty value then leads to calculate(edited), and an empty field or a
 * lone "." shows the error state.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class KpdTextWatcher implements TextWatcher {
    final AirMotorPowerFragment owner;

    KpdTextWatcher(AirMotorPowerFragment airMotorPowerFragment) {
        this.owner = airMotorPowerFragment;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // previousText is shared with Kpd1TextWatcher; this works because each watcher sets it
        // immediately before its own check.
        this.owner.previousText = this.owner.kpdEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            if (Float.parseFloat(this.owner.kpdEdit.getText().toString()) > 1.0f) {
                this.owner.showToast(R.string.no_kpd);
                // Example: previousText "0" and typing 5 gives "05", which is 5 > 1, so the field
                // returns to "0"; the setText re-fires this watcher, and the check passes.
                this.owner.kpdEdit.setText(this.owner.previousText);
                this.owner.kpdEdit.clearFocus();
                this.owner.kpdEdit.requestFocus();
            }

            this.owner.calculate(this.owner.edited);
            return;
        }
        this.owner.showInputError();
    }
}
