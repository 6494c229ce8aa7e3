/*
 * Asks the wire-section fragment to recalculate when the voltage-unit spinner changes, because the
 * unit index converts the voltage to base units and so also changes a percentage drop that is
 * turned into volts.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class VoltSelectListener implements AdapterView.OnItemSelectedListener {
    final WireSectionFragment fragment;


    VoltSelectListener(WireSectionFragment wireSectionFragment) {
        fragment = wireSectionFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WireSectionFragment.requestRecalculation(fragment, fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
