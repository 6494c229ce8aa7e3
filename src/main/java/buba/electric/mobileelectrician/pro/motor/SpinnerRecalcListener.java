/*
 * Spinner listener for MotorCosFragment that calls calculate with the owner's edited flag on every
 * selection, whatever position was picked; clearing the selection does nothing.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

class SpinnerRecalcListener implements AdapterView.OnItemSelectedListener {
    final MotorCosFragment owner;

    SpinnerRecalcListener(MotorCosFragment motorCosFragment) {
        this.owner = motorCosFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        this.owner.calculate(this.owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
