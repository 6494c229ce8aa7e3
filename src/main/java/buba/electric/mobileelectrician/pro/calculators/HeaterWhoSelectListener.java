/*
 * Recomputes the heater result when a new item is chosen in whoSpinner, passing the fragment's
 * edited flag, so nothing is computed while it is false.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class HeaterWhoSelectListener implements AdapterView.OnItemSelectedListener {
    final HeaterFragment fragment;

    HeaterWhoSelectListener(HeaterFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        fragment.calculate(this.fragment.edited);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
