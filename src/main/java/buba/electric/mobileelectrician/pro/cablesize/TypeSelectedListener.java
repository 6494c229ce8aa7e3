/*
 * When a type is chosen, refills the section list for the current material and that type, then
 * refills the temperature list for that type, keeping the current temperature position. It
 * recalculates last, so calculate sees the rebuilt lists; each call passes the owner's edited
 * flag.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final CableAmpFragment owner;
    TypeSelectedListener(CableAmpFragment owner){
        this.owner = owner;
    }
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {

        owner.fillSectionSpinner(owner.materialSpinner.getSelectedItemPosition(),arg2,owner.edited);
        owner.fillTempSpinner(arg2,owner.tempSpinner.getSelectedItemPosition(), owner.edited);
        owner.calculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
