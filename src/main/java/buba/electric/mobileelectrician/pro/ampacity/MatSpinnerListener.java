/*
 * Passes a material selection to CurrentCalcFragment. The section list is rebuilt for the current
 * who position and the new material, then the result is updated, and both calls receive
 * owner.edited.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class MatSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CurrentCalcFragment owner;

    MatSpinnerListener(CurrentCalcFragment ownerObject)
    {
        owner = ownerObject;
    }


    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        owner.loadSections(owner. whoSpinner.getSelectedItemPosition(), arg2, owner.edited);
        owner.updateResult(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
