package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener for the wire fragment. In current mode it fills the power field from
 * powerFromCurrent; in power mode it converts the power text into the current field.
 */
class ResultSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final WireSafetyFragment owner;

    ResultSpinnerListener(WireSafetyFragment owners) {
        this.owner = owners;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (this.owner.currentModeSelected) {
            this.owner.powerEdit.setText(this.owner.calculator.formatNumber(this.owner.powerFromCurrent(), 2).trim());
        } else if (this.owner.powerModeSelected) {
            this.owner.currentEdit.setText(this.owner.calculator.formatNumber(this.owner.currentFromPower(this.owner.powerEdit.getText().toString()), 2).trim());
        }
        // Recalculates whichever mode is active; with edited false nothing is recomputed.
        this.owner.updateResults(this.owner.edited);
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
