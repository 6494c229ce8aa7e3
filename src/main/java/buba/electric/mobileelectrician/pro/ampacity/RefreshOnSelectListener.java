/*
 * Sends every selection on its spinner to AmpacityFragment.recalculate, with owner.edited as the
 * flag. The position and the view are not used.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class RefreshOnSelectListener implements AdapterView.OnItemSelectedListener {
    final AmpacityFragment owner;

    RefreshOnSelectListener(AmpacityFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        owner.recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
