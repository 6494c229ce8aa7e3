/*
 * Recalculates CableSizeFragment on every selection, passing its edited flag. The chosen position
 * is not used, and no list or field is rebuilt first.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class MethodSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CableSizeFragment calc;

    MethodSpinnerListener(CableSizeFragment frag) {
        this.calc = frag;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        calc.calculate(calc.edited);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
