/*
 * Selection handler that only calls MaxLengthFragment.recalculate with the fragment's edited flag.
 * Nothing happens when the selection is cleared.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class RecalcListener implements AdapterView.OnItemSelectedListener {
    final MaxLengthFragment owner;

    RecalcListener(MaxLengthFragment maxLengthFragment) {
        owner = maxLengthFragment;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        owner.recalculate(owner.edited);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
