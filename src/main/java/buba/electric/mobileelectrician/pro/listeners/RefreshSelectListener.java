/*
 * Runs recalculate with the edited flag on a BaseCalcFragment for every new spinner position. The
 * index passed in is never read.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class RefreshSelectListener implements OnItemSelectedListener {

    private final BaseCalcFragment fragment;

    RefreshSelectListener(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The selection reaches the calculation through the fragment's own spinner reads.
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
