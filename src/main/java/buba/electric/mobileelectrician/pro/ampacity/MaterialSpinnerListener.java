/*
 * Material spinner handler for MaxLengthFragment. It rebuilds the section list for the current
 * conditions position and the newly chosen material, then recalculates, and both calls receive the
 * fragment's edited flag.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class MaterialSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MaxLengthFragment owner;

    MaterialSpinnerListener(MaxLengthFragment maxLengthFragment) {
        owner = maxLengthFragment;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        owner.updateSections(owner.whoSpinner.getSelectedItemPosition(), i, owner.edited);
        owner.recalculate(owner.edited);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
