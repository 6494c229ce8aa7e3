/*
 * When an item is chosen, rebuilds the amp fragment's section list with the chosen position as the
 * first argument and the insulation spinner position as the second, then recalculates. Both calls
 * pass the owner's edited flag.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class TempSelectedListener implements AdapterView.OnItemSelectedListener {
    final CableAmpFragment owner;
    TempSelectedListener(CableAmpFragment owner){
        this.owner = owner;
    }
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        owner.fillSectionSpinner(arg2, owner.insulationSpinner.getSelectedItemPosition(), owner.edited);
        owner.calculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
