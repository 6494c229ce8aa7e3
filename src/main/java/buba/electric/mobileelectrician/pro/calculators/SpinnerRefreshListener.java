/*
 * Refreshes WireSafetyFragment results on any selection by calling updateResults with its edited
 * flag, the same as SecondSpinnerRefreshListener. onNothingSelected does nothing.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class SpinnerRefreshListener implements AdapterView.OnItemSelectedListener {
    private final WireSafetyFragment owner;

    SpinnerRefreshListener(WireSafetyFragment owners) {
        this.owner = owners;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        this.owner.updateResults(this.owner.edited);
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
