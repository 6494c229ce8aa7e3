package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A change of material refreshes the current temperature and the permitted wires, then the
 * highlight.
 */
class MaterialSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    MaterialSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The new position is paired with the current type selection, since the temperature
        // depends on both.
        fragment.getCurrentTemp(position, fragment.typeSpinner.getSelectedItemPosition(), fragment.ready);
        fragment.getWiresAllow(position, fragment.whoSpinner.getSelectedItemPosition());
        fragment.processBacklight(fragment.ready);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
