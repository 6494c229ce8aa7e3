/*
 * Recomputes the star-delta results whenever any of the three unit spinners changes selection,
 * subject to the fragment's edited flag.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final StarDeltaFragment owner;

    SpinnerItemListener(StarDeltaFragment frag) {
        owner = frag;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Passing edited rather than true means a unit change computes nothing while edited is
        // false.
        owner.recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
