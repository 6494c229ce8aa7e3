/*
 * Clear handler for DrumFragment that clears edited first, empties all four fields, sets the
 * spinners to position 0 and shows the error bar. Because edited is cleared first, the calculate
 * calls from the spinner listeners do nothing.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ClearAllClickListener implements View.OnClickListener {
    private final DrumFragment owner;

    ClearAllClickListener(DrumFragment owners) {
        this.owner = owners;
    }

    public void onClick(View v) {
        this.owner.edited = false;
        this.owner.editA.setText("");
        this.owner.editB.setText("");
        this.owner.editC.setText("");
        this.owner.editS.setText("");
        this.owner.spinnerA.setSelection(0);
        this.owner.spinnerB.setSelection(0);
        this.owner.spinnerC.setSelection(0);
        this.owner.showInputError();
    }
}
