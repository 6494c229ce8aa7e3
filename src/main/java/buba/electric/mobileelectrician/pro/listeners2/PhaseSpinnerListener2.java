/*
 * Reacts to a phase selection in NecMaxLengthFragment. Position 2 fixes cosEdit at "1" and makes
 * it uneditable; other positions make it editable again and keep its text. Every selection then
 * rewrites the derived power or current box for the active mode and recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class PhaseSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final NecMaxLengthFragment owner;

    PhaseSpinnerListener2(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View v,
                               int position, long id) {
        if (position == 2) {
            owner.cosEdit.setEnabled(false);
            // Setting the text still fires any TextWatcher on cosEdit, since disabling a view does
            // not stop those callbacks.
            owner.cosEdit.setText("1");
            owner.cosEdit.setFocusable(false);
            owner.cosEdit.setFocusableInTouchMode(false);
        } else {
            // Leaving position 2 does not restore the earlier cos value; "1" stays in the box
            // until the user edits it.
            owner.cosEdit.setEnabled(true);
            owner.cosEdit.setFocusable(true);
            owner.cosEdit.setFocusableInTouchMode(true);
        }
        // The derived box is refreshed on every phase change, not only at position 2, in the same
        // two-decimal, dot-separated form the text watchers use.
        if (owner.currentMode) {
            owner.powerEdit.setText(String.format("%.2f", Double.valueOf(owner.powerFromCurrent()))
                    .replace(",", ".")
                    .trim());
        } else if (owner.powerMode) {
            owner.currentEdit.setText(String.format("%.2f",
                    Double.valueOf(owner.currentFromPower(owner.powerEdit.getText().toString())))
                    .replace(",", ".")
                    .trim());
        }
        owner.calculate(owner.edited);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
