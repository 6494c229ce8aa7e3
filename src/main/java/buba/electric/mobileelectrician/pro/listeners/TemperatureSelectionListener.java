/*
 * Reacts to a new position on its spinner by treating it as the installation choice of the
 * IecMaxLenFragment host. It switches the temperature label and the thermal and clearance rows,
 * then runs updateIsolation, updateSection and updateCount, and recalculates last. updateSection
 * receives isolSpinner's position as it stands after updateIsolation.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class TemperatureSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxLenFragment host;

    TemperatureSelectionListener(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position,
                               long id) {
        // positions 7-9 use the ground temperature
        if (position == 7 || position == 8 || position == 9) {
            host.tempLabel.setText(host.d().getString(R.string.temp_ground));
            host.thermRow.setVisibility(View.VISIBLE);
        }
        else {
            host.tempLabel.setText(host.d().getString(R.string.temp_air));
            host.thermRow.setVisibility(View.GONE);
        }
        // The clearance row shows only for positions 7-9 when countSpinner is not at 0. For
        // example, position 9 with the count at 0 hides the row and skips updateClearance.
        if (((position == 7) || (position == 8) || (position == 9)) && (host.countSpinner
                .getSelectedItemPosition() != 0)) {
            host.secRow.setVisibility(View.VISIBLE);
            host.updateClearance(position, host.clearSpinner.getSelectedItemPosition(), host.edited);
        }
        else {
            host.secRow.setVisibility(View.GONE);
        }
        // This runs before the section update, which is handed the insulation position read
        // afterwards.
        host.updateIsolation(position, host.edited);
        host.updateSection(host.matSpinner.getSelectedItemPosition(), position,
                host.isolSpinner.getSelectedItemPosition(), host.edited);
        host.updateCount(position, host.countSpinner.getSelectedItemPosition(), host.edited);
        host.recalculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}
}
