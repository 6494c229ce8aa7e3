/*
 * Attached to DrumFragment's spinnerC, it recalculates whenever the unit changes. It passes the
 * edited flag, so calculate does nothing while edited is false; onNothingSelected is a no-op.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class SpinnerCChangeListener implements AdapterView.OnItemSelectedListener {
    private final DrumFragment owner;

    SpinnerCChangeListener(DrumFragment owners) {
        this.owner = owners;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        this.owner.calculate(this.owner.edited);
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
