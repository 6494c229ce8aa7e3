/*
 * Passes a new selection on its spinner to the IecMaxLenFragment host as the third argument of
 * both updateTemp and updateSection, then recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

class CalcSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxLenFragment host;

    CalcSelectionListener(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position,
                               long id) {
        host.updateTemp(position, host.tempSpinner.getSelectedItemPosition(), host.edited);
        // The material and whoSpinner positions are read at call time, after updateTemp has
        // already run, and recalculate comes last.
        host.updateSection(host.matSpinner.getSelectedItemPosition(), host.whoSpinner.getSelectedItemPosition(),
                position, host.edited);
        host.recalculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}
}
