/*
 * Feeds its spinner's new position to the IecMaxLenFragment host as updateSection's first
 * argument, together with the current whoSpinner and isolSpinner positions.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

class IecSelectionListener implements AdapterView.OnItemSelectedListener {
    final IecMaxLenFragment host;

    IecSelectionListener(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position,
                               long id) {
        host.updateSection(position, host.whoSpinner.getSelectedItemPosition(),
                host.isolSpinner.getSelectedItemPosition(), host.edited);
        // Recalculation runs only after the section update, passing host.edited unchanged.
        host.recalculate(host.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
