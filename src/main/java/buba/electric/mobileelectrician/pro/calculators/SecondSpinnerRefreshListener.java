/*
 * Spinner listener for WireSafetyFragment that passes its edited flag to updateResults on every
 * selection, whatever the position. onNothingSelected does nothing.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class SecondSpinnerRefreshListener implements AdapterView.OnItemSelectedListener {
    private final WireSafetyFragment owner;

    SecondSpinnerRefreshListener(WireSafetyFragment owners) {
        this.owner = owners;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        this.owner.updateResults(this.owner.edited);
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
