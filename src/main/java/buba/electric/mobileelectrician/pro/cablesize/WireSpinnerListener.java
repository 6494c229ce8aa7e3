package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ties the onp field to the wire choice.
 */
class WireSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CableSizeFragment calc;

    WireSpinnerListener(CableSizeFragment frag) {
        this.calc = frag;
    }

    // Locks the onp field at 3 for the first item. For any other item the
    // field is enabled and unlocked.
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

        // Text is written before the field is disabled, so the onp field shows 3 even when it is
        // locked.
        if (pos == 0) {
            calc.onpEdit.setText("3");
            calc.onpEdit.setEnabled(false);
            calc.onpEdit.setFocusable(false);
            calc.onpEdit.setFocusableInTouchMode(false);
        } else {
            // Other items unlock the field but keep whatever value it holds.
            calc.onpEdit.setEnabled(true);
            calc.onpEdit.setFocusable(true);
            calc.onpEdit.setFocusableInTouchMode(true);
        }

        // Recalculation runs after the field change, so it sees the value.
        calc.calculate(calc.edited);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
