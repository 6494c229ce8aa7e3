/*
 * Refreshes two NecCurrentFragment lists from a new selection: temperatures take the position as
 * their first argument and sections take it as their second. The edited flag is passed to each,
 * and calculate runs only after both loads.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class LoadSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NecCurrentFragment fragment;

    LoadSpinnerListener(NecCurrentFragment neccableFragment) {
        this.fragment = neccableFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.loadTemperatures(position, fragment.temperatureSpinner.getSelectedItemPosition(), fragment.edited);
        fragment.loadSections(fragment.materialSpinner.getSelectedItemPosition(), position, fragment.edited);
        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
