/*
 * Passes its spinner's new position as the first argument of the IecMaxPowerFragment host's
 * fillSectionSpinner, together with the current whoSpinner and isolSpinner positions.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

class InstallationSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxPowerFragment host;

    InstallationSelectionListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position,
                               long id) {
        host.fillSectionSpinner(position, host.whoSpinner.getSelectedItemPosition(),
                host.isolSpinner.getSelectedItemPosition(), host.edited);
        // calculate runs after the refill, the same order the other IecMaxPowerFragment selection
        // listeners keep.
        host.calculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
