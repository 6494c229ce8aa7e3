/*
 * Reacts to a new choice in the current-unit spinner by asking the wire-section fragment to
 * recalculate, passing its edited flag, so with that flag false nothing is computed.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class AmpSelectListener implements AdapterView.OnItemSelectedListener {
    final WireSectionFragment fragment;


    AmpSelectListener(WireSectionFragment wireSectionFragment) {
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
