package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selecting an item only triggers a recalculation, with the edited flag passed through from the
 * fragment.
 */
class SimpleSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NecCurrentFragment owner;

    SimpleSpinnerListener(NecCurrentFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View v,
                               int position, long id) {
        owner.calculate(owner.edited);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
