/*
 * Recalculates the amp fragment whenever an item is chosen in the observed spinner, passing the
 * owner's edited flag; a cleared selection does nothing.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class RecalcListener implements AdapterView.OnItemSelectedListener {

    final CableAmpFragment owner;
    RecalcListener(CableAmpFragment owner){
        this.owner = owner;

    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {

        owner.calculate(owner.edited);


    }


    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
