/*
 * Handles a selection whose position feeds both the second argument of fillSizeSpinner and the
 * first argument of fillTempSpinner. It refills the size list, then the temperature list, and
 * recalculates only after both refills.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class InsulationSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    InsulationSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.fillSizeSpinner(fragment.material_spinner.getSelectedItemPosition(), position, fragment.edited);
        fragment.fillTempSpinner(position, fragment.temp_spinner.getSelectedItemPosition());
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
