/*
 * Handles a change of the calculation-mode spinner: the fragment reconfigures its fields for the
 * new mode, focus moves to the supply-voltage field, and the form recalculates unless
 * recalculation is suppressed.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;

 class FunctionSelectListener implements AdapterView.OnItemSelectedListener {

    final VoltageDropFragment owner;

    FunctionSelectListener(VoltageDropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        owner.applyMode(position);
        // In mode 1 this field is unfocusable, so the focus that applyMode gave r1Input stays
        // there.
        owner.uInput.requestFocus();
        if (owner.recalcEnabled)
            owner.calculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
