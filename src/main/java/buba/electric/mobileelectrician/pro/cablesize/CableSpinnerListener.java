package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

/**
 * A cable change rebuilds the temperature options.
 */
class CableSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CsaCurrentFragment screen;

    CableSpinnerListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // The list is rebuilt before recalculating, using the current type position.
        screen.refreshTempOptions(pos,
                screen.typeSpinner.getSelectedItemPosition(), screen.editing);
        screen.calculate(screen.editing);

    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
