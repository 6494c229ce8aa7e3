/*
 * Recomputes the heater result when a new type item is chosen, passing the fragment's edited flag,
 * so nothing is computed while that flag is false.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class HeaterTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final HeaterFragment fragment;

    HeaterTypeSelectListener(HeaterFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        this.fragment.calculate(this.fragment.edited);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
