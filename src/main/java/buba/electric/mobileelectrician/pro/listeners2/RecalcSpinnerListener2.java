/*
 * Handles a NecMaxLengthFragment spinner whose only action is a recalculation with the fragment's
 * edited flag. The selected position is not passed on, and an empty selection does nothing.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class RecalcSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final NecMaxLengthFragment owner;

    RecalcSpinnerListener2(NecMaxLengthFragment fragment) {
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
