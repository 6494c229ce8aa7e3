/*
 * Acts as the NecMaxAmpacityFragment counterpart of BreakerSpinnerListener. Position 1 sets
 * onp_edit to 3 and locks it, other positions unlock it with its text unchanged, and then the type
 * spinner is refilled from the material index and this position before recalculating.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class PhaseSelectListener implements AdapterView.OnItemSelectedListener {

    final NecMaxAmpacityFragment fragment;

    PhaseSelectListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The text is set before the field is disabled, and only this branch writes a value.
        if (position == 1) {
            fragment.onp_edit.setText("3");
            fragment.onp_edit.setEnabled(false);
            fragment.onp_edit.setFocusable(false);
            fragment.onp_edit.setFocusableInTouchMode(false);
        } else {
            fragment.onp_edit.setEnabled(true);
            fragment.onp_edit.setFocusable(true);
            fragment.onp_edit.setFocusableInTouchMode(true);
        }
        fragment.fillTypeSpinner(fragment.material_spinner.getSelectedItemPosition(), position);
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
