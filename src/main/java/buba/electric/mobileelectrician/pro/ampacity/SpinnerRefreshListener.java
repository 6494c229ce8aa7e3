/*
 * Handles a selection on an AmpacityFragment spinner. The new position becomes the second argument
 * to populateSections, next to the current whoSpinner position, and a recalculation follows. Both
 * calls receive owner.edited.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class SpinnerRefreshListener implements AdapterView.OnItemSelectedListener {
    final AmpacityFragment owner;

    SpinnerRefreshListener(AmpacityFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        owner.populateSections(owner.whoSpinner.getSelectedItemPosition(), i, owner.edited);
        owner. recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
