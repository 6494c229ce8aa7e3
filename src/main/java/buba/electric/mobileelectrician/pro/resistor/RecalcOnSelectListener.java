/*
 * Recalculates whenever one of the five unit spinners changes. It does nothing while the fragment
 * has cleared recalcEnabled to write its own results into those spinners.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;

 class RecalcOnSelectListener implements AdapterView.OnItemSelectedListener {

    final VoltageDropFragment owner;

    RecalcOnSelectListener(VoltageDropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        if (owner.recalcEnabled)
            owner.calculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }

}
