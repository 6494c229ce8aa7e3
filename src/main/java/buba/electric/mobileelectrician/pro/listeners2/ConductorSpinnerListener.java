/*
 * Reloads the NecSizeFragment temperature list for the newly selected position, passing the
 * temperature spinner's current index as the second argument, and then recalculates with the
 * fragment's edited flag.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class ConductorSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NecSizeFragment fragment;

    ConductorSpinnerListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.loadTemperatures(position, fragment.temperatureSpinner.getSelectedItemPosition());
        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
