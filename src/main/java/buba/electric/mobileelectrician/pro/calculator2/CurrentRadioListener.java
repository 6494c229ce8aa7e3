/*
 * Switches the impedance calculator's capacitor input between the C and XC modes when the radio
 * choice changes. It relabels the checkbox, reloads the unit spinner through fillUnits, records
 * the mode in capacitorAsAdmittance, and then recalculates.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.widget.RadioGroup;

import buba.electric.mobileelectrician.pro.R;

class CurrentRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ImpedanceFragment outer;

    CurrentRadioListener(ImpedanceFragment f) {
        outer = f;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioC:
                outer.capacitorCheckBox.setText("C");
                outer.fillUnits(0, outer.capacitorAdapter);
                outer.capacitorAsAdmittance = true;
                break;
            case R.id.radioXC:
                    outer.capacitorCheckBox.setText("XC");
                    outer.fillUnits(1, outer.capacitorAdapter);
                    outer.capacitorAsAdmittance = false;
                break;
            default:
                break;
        }
        // This runs for any checked id, including an unmatched one, and passes the fragment's
        // current edited flag through to recalculate.
        outer.recalculate(outer.edited);
    }
}
