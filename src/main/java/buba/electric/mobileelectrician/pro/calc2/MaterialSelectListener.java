/*
 * Asks the wire-section fragment to recalculate when the material spinner changes, because the
 * material index selects the resistivity and, at index 1, the alternate size tables used for the
 * nearest standard section.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class MaterialSelectListener implements AdapterView.OnItemSelectedListener {
    final WireSectionFragment fragment;


    MaterialSelectListener(WireSectionFragment wireSectionFragment) {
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
