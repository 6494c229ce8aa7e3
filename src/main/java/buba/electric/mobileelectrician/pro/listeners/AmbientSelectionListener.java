/*
 * Reacts to a new position on its spinner by treating it as the installation choice of the
 * IecMaxPowerFragment host. It switches the temperature label and the thermal and clearance rows,
 * then refills the insulation, section and count spinners, and calculates last. The refills run in
 * a fixed order, so fillSectionSpinner receives isolSpinner's position as it stands after
 * fillIsolSpinner has run.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class AmbientSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxPowerFragment host;

    AmbientSelectionListener(IecMaxPowerFragment host) {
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
        // example, position 8 with the count at 0 hides the row and skips fillClearSpinner.
        if (((position == 7) || (position == 8) || (position == 9)) && (host.countSpinner
                .getSelectedItemPosition() != 0)) {
            host.secRow.setVisibility(View.VISIBLE);
            host.fillClearSpinner(position, host.clearSpinner.getSelectedItemPosition(), host.edited);
        }
        else {
            host.secRow.setVisibility(View.GONE);
        }
        // This runs before the section fill, which is handed the insulation position read
        // afterwards.
        host.fillIsolSpinner(position, host.edited);
        host.fillSectionSpinner(host.materialSpinner.getSelectedItemPosition(), position,
                host.isolSpinner.getSelectedItemPosition(), host.edited);
        host.fillCountSpinner(position, host.countSpinner.getSelectedItemPosition(), host.edited);
        host.calculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
