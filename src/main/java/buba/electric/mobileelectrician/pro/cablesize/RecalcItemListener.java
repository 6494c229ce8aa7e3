/*
 * Recalculates CsaCurrentFragment with its edited flag on every selection. The position and view
 * are ignored, and nothing else is refreshed.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class RecalcItemListener implements AdapterView.OnItemSelectedListener {

    final CsaCurrentFragment screen;

    RecalcItemListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        screen.calculate(screen.edited);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
