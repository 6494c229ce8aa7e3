/*
 * On any selection in a spinner it is attached to, asks the cable reactance fragment to calculate,
 * passing along the fragment's edited flag.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class ValueSelectListener implements AdapterView.OnItemSelectedListener {
    final CableReactanceFragment fragment;

    ValueSelectListener(CableReactanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
