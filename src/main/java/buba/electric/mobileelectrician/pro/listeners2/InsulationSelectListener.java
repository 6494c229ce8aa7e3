package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A change of insulation updates both the current temperature and the temperature correction.
 */
class InsulationSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    InsulationSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.getCurrentTemp(fragment.materialSpinner.getSelectedItemPosition(), position, fragment.ready);
        // The correction uses the new insulation position together with the temperature spinner's
        // current selection.
        fragment.getCorrectTemp(position, fragment.tempSpinner.getSelectedItemPosition());
        fragment.processBacklight(fragment.ready);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
