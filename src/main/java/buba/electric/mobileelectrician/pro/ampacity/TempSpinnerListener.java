/*
 * Recomputes the CurrentCalcFragment result whenever a temperature entry is selected. The edited
 * flag decides whether updateResult does anything.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class TempSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CurrentCalcFragment owner;

    TempSpinnerListener(CurrentCalcFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        owner.updateResult(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
