/*
 * Empties the pipe, cable and coefficient inputs of OtherPipesFragment, puts focus back on the
 * pipe field and then calls showInvalidInput.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ClearFieldsClickListener implements View.OnClickListener {
    private final OtherPipesFragment owner;

    ClearFieldsClickListener(OtherPipesFragment owners) {
        this.owner = owners;
    }

    public void onClick(View v) {
        this.owner.pipeInput.setText("");
        this.owner.cableInput.setText("");
        this.owner.coefInput.setText("");
        this.owner.pipeInput.requestFocus();
        this.owner.showInvalidInput();
    }
}
