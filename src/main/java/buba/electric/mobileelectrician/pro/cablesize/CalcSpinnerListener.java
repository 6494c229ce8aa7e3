/*
 * On a selection, refreshes the temperature options and then the section list of
 * CsaCurrentFragment for the chosen position, and recalculates last.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class CalcSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CsaCurrentFragment screen;

    CalcSpinnerListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // Here pos goes into the second argument of refreshSections, the slot that
        // CableSpinnerListener fills from typeSpinner.
        screen.refreshTempOptions(pos,
                screen.tempSpinner.getSelectedItemPosition(), screen.edited);
        screen.refreshSections(screen.materialSpinner
                .getSelectedItemPosition(), pos, screen.edited);
        screen.calculate(screen.edited);

    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
