/*
 * Shows or hides the host's clearance row when its spinner changes, and picks the clearance label
 * text from whoSpinner's position. It always ends with calculate.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class ClearLabelSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxPowerFragment host;

    ClearLabelSelectionListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 hides the row. Any other position acts only when whoSpinner is at 7, 8 or 9;
        // other whoSpinner positions leave the row's visibility and label as they were.
        if (position != 0) {
            // Positions 7 and 8 share the D1 label and 9 gets D2. Both branches refill the
            // clearance spinner with the current whoSpinner and clearSpinner positions.
            if ((host.whoSpinner.getSelectedItemPosition() == 7) || (host.whoSpinner.getSelectedItemPosition() == 8)) {
                host.clearLabel.setText(host.d().getString(R.string.iec_clear_labelD1));
                host.fillClearSpinner(host.whoSpinner.getSelectedItemPosition(), host.clearSpinner.getSelectedItemPosition(), host.edited);
                host.secRow.setVisibility(View.VISIBLE);
            }
            else if (host.whoSpinner.getSelectedItemPosition() == 9) {
                host.clearLabel.setText(host.d().getString(R.string.iec_clear_labelD2));
                host.secRow.setVisibility(View.VISIBLE);
                host.fillClearSpinner(host.whoSpinner.getSelectedItemPosition(), host.clearSpinner.getSelectedItemPosition(), host.edited);
            }
        }
        else {
            host.secRow.setVisibility(View.GONE);
        }
        host.calculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
