/*
 * Reacts to a NecCurrentFragment spinner selection. It reloads the wire type list and then the
 * section list for the chosen position, each paired with another spinner's current position and
 * the edited flag, and finally recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class MultiSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NecCurrentFragment owner;

    MultiSpinnerListener(NecCurrentFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View v,
                               int position, long id) {
        // The selected position is the first argument to both loaders; whoSpinner supplies the
        // second for wire types and typeSpinner for sections.
        owner.loadWireTypes(position, owner.whoSpinner.getSelectedItemPosition(),
                owner.edited);
        owner.loadSections(position, owner.typeSpinner.getSelectedItemPosition(),
                owner.edited);
        owner.calculate(owner.edited);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
