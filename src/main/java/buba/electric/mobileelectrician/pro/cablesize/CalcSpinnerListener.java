package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

/**
 * A type change refreshes both sections and temperature options.
 */
class CalcSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CsaCurrentFragment screen;

    CalcSpinnerListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // Both lists are rebuilt before calculate, so the calculation reads the updated choices.
        screen.refreshSections(pos,
                screen.tempSpinner.getSelectedItemPosition(), screen.editing);
        screen.refreshTempOptions(screen.materialSpinner
                .getSelectedItemPosition(), pos, screen.editing);
        screen.calculate(screen.editing);

    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
