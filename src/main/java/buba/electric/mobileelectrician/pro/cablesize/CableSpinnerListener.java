/*
 * Passes each selection on to CsaCurrentFragment: the section list is rebuilt from the chosen
 * position and typeSpinner's position, then the result is recalculated with the edited flag.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

/**
 * A material change rebuilds the section list.
 */
class CableSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CsaCurrentFragment screen;

    CableSpinnerListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // pos fills the first argument of refreshSections, the slot that CalcSpinnerListener fills
        // from materialSpinner.
        screen.refreshSections(pos,
                screen.typeSpinner.getSelectedItemPosition(), screen.edited);
        screen.calculate(screen.edited);

    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
