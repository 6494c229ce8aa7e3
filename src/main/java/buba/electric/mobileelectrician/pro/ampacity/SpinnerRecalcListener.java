/*
 * Calls recalculate on the SectionFragment whenever the attached spinner reports a selection,
 * whatever the position, passing its edited flag through unchanged. onNothingSelected is empty.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class SpinnerRecalcListener implements AdapterView.OnItemSelectedListener {
    final SectionFragment owner;

    SpinnerRecalcListener(SectionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        owner.recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
