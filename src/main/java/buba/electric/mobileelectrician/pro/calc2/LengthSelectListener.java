/*
 * Asks the wire-section fragment to recalculate when the length-unit spinner changes, because
 * position 1 makes recalculate convert the length from feet to meters before it computes the
 * section.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class LengthSelectListener implements AdapterView.OnItemSelectedListener {
    final WireSectionFragment fragment;


    LengthSelectListener(WireSectionFragment wireSectionFragment) {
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
