/*
 * Treats its spinner's new position as input to the IecMaxPowerFragment host's temperature and
 * section lists, and refills both before calculating.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

class ConductorSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxPowerFragment host;

    ConductorSelectionListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position,
                               long id) {
        host.fillTempSpinner(position, host.tempSpinner.getSelectedItemPosition(), host.edited);
        // The section fill gets this position as its third argument, with the material and
        // whoSpinner positions read after the temperature refill.
        host.fillSectionSpinner(host.materialSpinner.getSelectedItemPosition(), host.whoSpinner.getSelectedItemPosition(),
                position, host.edited);
        host.calculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
