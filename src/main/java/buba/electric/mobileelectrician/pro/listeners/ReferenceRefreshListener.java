/*
 * Triggers recalculate with the edited flag on an IecMaxLenFragment each time its spinner changes
 * position, without reading the position passed in.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ReferenceRefreshListener implements OnItemSelectedListener {

    private final IecMaxLenFragment fragment;

    ReferenceRefreshListener(IecMaxLenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The new choice is picked up by the fragment reading its own spinners.
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
