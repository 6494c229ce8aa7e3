/*
 * For NecCurrentFragment, position 1 locks onpInput and any other position unlocks it, leaving the
 * field's text as it is in both cases. Wire types are then reloaded from the material index and
 * this position, passing edited, before calculate runs.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class PhaseSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NecCurrentFragment fragment;

    PhaseSpinnerListener(NecCurrentFragment neccableFragment) {
        this.fragment = neccableFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            fragment.onpInput.setEnabled(false);
            fragment.onpInput.setFocusable(false);
            fragment.onpInput.setFocusableInTouchMode(false);
        } else {
            fragment.onpInput.setEnabled(true);
            fragment.onpInput.setFocusable(true);
            fragment.onpInput.setFocusableInTouchMode(true);
        }
        fragment.loadWireTypes(fragment.materialSpinner.getSelectedItemPosition(), position, fragment.edited);
        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
