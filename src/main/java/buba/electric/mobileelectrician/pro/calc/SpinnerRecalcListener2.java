/*
 * Refreshes the capacitor motor results whenever an item is selected in the spinner it is attached
 * to, whichever item it is, passing the fragment's edited flag through unchanged.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.AdapterView;

class SpinnerRecalcListener2 implements AdapterView.OnItemSelectedListener {

    final CapacitorMotorFragment fragment;

    SpinnerRecalcListener2(CapacitorMotorFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        fragment.updateResults(fragment.edited);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
