/*
 * Recalculates an IecMaxLenFragment with its edited flag on each new spinner position. The chosen
 * position itself is never read.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class LoadFactorRefreshListener implements OnItemSelectedListener {
    private final IecMaxLenFragment fragment;

    LoadFactorRefreshListener(IecMaxLenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Only the edited flag is forwarded; the selection reaches the calculation through the
        // fragment's own spinners.
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
