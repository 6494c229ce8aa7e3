/*
 * Recalculates the IecMaxPowerFragment host with host.edited on every selection of its spinner.
 * The selected position is ignored, and onNothingSelected does nothing.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

class RefreshSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxPowerFragment host;

    RefreshSelectionListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        host.calculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
