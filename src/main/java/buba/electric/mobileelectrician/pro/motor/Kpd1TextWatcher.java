/*
 * Guards kpd1Edit on the air-power screen: a value above 1 is replaced by the text held before the
 * edit, with a toast. Any non-empty value then leads to calculate(edited), and an empty field or a
 * lone "." shows the error state.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class Kpd1TextWatcher implements TextWatcher {
    final AirMotorPowerFragment owner;

    Kpd1TextWatcher(AirMotorPowerFragment airMotorPowerFragment) {
        this.owner = airMotorPowerFragment;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // previousText is shared with KpdTextWatcher; this works because each watcher sets it
        // immediately before its own check.
        this.owner.previousText = this.owner.kpd1Edit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            if (Float.parseFloat(this.owner.kpd1Edit.getText().toString()) > 1.0f) {
                this.owner.showToast(R.string.no_kpd);
                // Example: previousText "1" and typing 5 gives 15 > 1, so the field returns to
                // "1"; the setText re-fires this watcher, whose check then passes.
                this.owner.kpd1Edit.setText(this.owner.previousText);
                this.owner.kpd1Edit.clearFocus();
                this.owner.kpd1Edit.requestFocus();
            }

            this.owner.calculate(this.owner.edited);
            return;
        }
        this.owner.showInputError();
    }
}
