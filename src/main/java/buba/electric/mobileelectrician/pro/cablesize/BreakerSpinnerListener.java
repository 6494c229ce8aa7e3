/*
 * On each selection, rebuilds the temperature list of CableSizeFragment from the chosen position
 * and the current tempSpinner position, then recalculates with the edited flag.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class BreakerSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CableSizeFragment calc;

    BreakerSpinnerListener(CableSizeFragment frag) {
        this.calc = frag;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // The list is rebuilt before calculate runs, so the result uses the new options.
        calc.fillTempList(pos, calc.tempSpinner.getSelectedItemPosition(),
                calc.edited);
        calc.calculate(calc.edited);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
