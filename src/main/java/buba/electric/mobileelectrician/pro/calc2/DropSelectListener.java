/*
 * Asks the wire-section fragment to recalculate when the maximum-drop spinner changes, because its
 * position decides whether the drop value is read as a percentage of the voltage or used as
 * entered.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class DropSelectListener implements AdapterView.OnItemSelectedListener {
    final WireSectionFragment fragment;


    DropSelectListener(WireSectionFragment wireSectionFragment) {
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
