/*
 * Spinner listener for MotorCosFragment that passes the selected position to updateTypeList and
 * then calls calculate with the owner's edited flag.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

class CalcSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MotorCosFragment owner;

    CalcSpinnerListener(MotorCosFragment motorCosFragment) {
        this.owner = motorCosFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // updateTypeList runs first, so calculate is reached only after the owner has received the
        // new position.
        this.owner.updateTypeList(pos);
        this.owner.calculate(this.owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
