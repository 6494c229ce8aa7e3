/*
 * Resets the resonance calculator on a clear click. It puts the three unit spinners back to
 * position 4, empties the fields and sets the unknown back to the first choice. It then shows the
 * input error and puts focus on the inductance field.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
    final ResonanceFragment owner;

    ClearButtonListener(ResonanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // This flag is cleared first, so calculate calls fired by the resets below (which pass
        // edited) do nothing.
        owner.edited = false;
        owner.frequencySpinner.setSelection(4);
        owner.inductorSpinner.setSelection(4);
        owner.capacitorSpinner.setSelection(4);
        owner.inductanceEdit.setText("");
        owner.capacitanceEdit.setText("");
        owner.frequencyEdit.setText("");
        owner.findSpinner.setSelection(0);
        owner.showInputError();
        owner.inductanceEdit.requestFocus();
    }
} // end listener
