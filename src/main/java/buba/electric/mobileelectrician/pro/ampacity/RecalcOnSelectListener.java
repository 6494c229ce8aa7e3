/*
 * Forwards any spinner selection to AmpacityFragment.recalculate, passing owner.edited. The
 * selected position itself is not used.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class RecalcOnSelectListener implements AdapterView.OnItemSelectedListener {
    final AmpacityFragment owner;

    RecalcOnSelectListener(AmpacityFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        owner. recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
