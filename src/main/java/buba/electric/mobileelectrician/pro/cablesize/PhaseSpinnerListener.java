/*
 * On each selection, CableSizeFragment's cos(phi) field is fixed at 1 and locked for position 2,
 * or unlocked for any other position. The derived current or power field is then refreshed and the
 * result recalculated.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class PhaseSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CableSizeFragment calc;

    PhaseSpinnerListener(CableSizeFragment frag) {
        this.calc = frag;
    }

    // Locks the cos(phi) field at one for the third item. For any other item
    // the field is enabled and unlocked.
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        if (pos == 2) {
            calc.cosEdit.setEnabled(false);
            // setText notifies any TextWatcher on cosEdit at once, before the focus calls below
            // take effect.
            calc.cosEdit.setText("1");
            calc.cosEdit.setFocusable(false);
            calc.cosEdit.setFocusableInTouchMode(false);
        } else {
            // Leaving position 2 keeps whatever text cosEdit holds, including a 1 written earlier.
            calc.cosEdit.setEnabled(true);
            calc.cosEdit.setFocusable(true);
            calc.cosEdit.setFocusableInTouchMode(true);
        }
        // Runs for every position, so the derived field follows the new cos(phi). currentMode
        // computes power from current, and powerMode computes current from the power text.
        if (calc.currentMode) {
            calc.powerEdit.setText(String.format("%.2f",
                    calc.currentToPower()).replace(",", ".").trim());
        } else if (calc.powerMode)
            calc.currentEdit
            .setText(String
                    .format("%.2f",
                            calc.currentFromPower(calc.powerEdit.getText()
                                    .toString())).replace(",", ".")
                    .trim());

        calc.calculate(calc.edited);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
