/*
 * Recalculates an IecMaxLenFragment using its edited flag whenever its spinner's selection
 * changes. The selected index is not used.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ProtectionRefreshListener implements OnItemSelectedListener {
    private final IecMaxLenFragment fragment;

    ProtectionRefreshListener(IecMaxLenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The selection is picked up by the fragment reading its own spinners.
        fragment.recalculate(fragment.edited);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
