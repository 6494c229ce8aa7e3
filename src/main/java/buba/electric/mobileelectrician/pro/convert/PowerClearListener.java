/*
 * Click handler for the power screen's clear button: it empties the five input fields, the cos
 * label and the other result labels of the owning PowerFragment.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class PowerClearListener implements View.OnClickListener {

    final PowerFragment owner;

    PowerClearListener(PowerFragment owner) {
        this.owner = owner;
    }

    // Overrides onClick
    @Override
    public void onClick(View v) {
        // Clears every Edittext
        owner.activeEdit.setText("");
        owner.apparentEdit.setText("");
        owner.reactiveEdit.setText("");
        owner.cosEdit.setText("");
        owner.tcosEdit.setText("");
        owner.cosText.setText("");

        // Clears results
        owner.vaText.setText("");
        owner.activeText.setText("");
        owner.reactiveText.setText("");
        owner.cosText.setText("");

        // Focus ends on cosEdit, the same field that onStart focuses.
        owner.cosEdit.requestFocus();
    }
}
