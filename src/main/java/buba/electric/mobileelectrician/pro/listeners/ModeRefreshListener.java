/*
 * Recomputes an IecCurrentFragment's result with its refreshEnabled flag whenever its spinner
 * lands on a new position. The position value is ignored.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ModeRefreshListener implements OnItemSelectedListener {

    private final IecCurrentFragment fragment;

    ModeRefreshListener(IecCurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // The selection takes effect only through the fragment reading its own spinners.
        fragment.updateResult(fragment.refreshEnabled);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {


    }
}
