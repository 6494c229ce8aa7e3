/*
 * Switches the impedance calculator's inductor input between the L and XL modes when the radio
 * choice changes. It relabels the checkbox, reloads the unit spinner through fillUnits, and
 * records the mode in inductorAsImpedance (true for L).
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.widget.RadioGroup;

import buba.electric.mobileelectrician.pro.R;

class SizeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ImpedanceFragment outer;

    SizeRadioListener(ImpedanceFragment f) {
        outer = f;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioL:
                outer.inductorCheckBox.setText("L");
                outer.fillUnits(0, outer.inductorAdapter);
                outer.inductorAsImpedance = true;
                break;
            case R.id.radioXL:
                outer.inductorCheckBox.setText("XL");
                outer.fillUnits(1, outer.inductorAdapter);
                outer.inductorAsImpedance = false;
                break;
            default:
                break;
        }
        // This runs for any checked id, including an unmatched one, and passes the fragment's
        // current edited flag through to recalculate.
        outer.recalculate(outer.edited);
	}
}
