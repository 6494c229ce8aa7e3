/*
 * Uses the new material position as the first argument to fillSizeSpinner, paired with
 * type_spinner's index and the edited flag, and to fillTypeSpinner, paired with who_spinner's
 * index. It recalculates once both lists are refilled.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A change of material refreshes the current temperature and the permitted wires, then the
 * result.
 */
class MaterialSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    MaterialSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.fillSizeSpinner(position, fragment.type_spinner.getSelectedItemPosition(), fragment.edited);
        fragment.fillTypeSpinner(position, fragment.who_spinner.getSelectedItemPosition());
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
