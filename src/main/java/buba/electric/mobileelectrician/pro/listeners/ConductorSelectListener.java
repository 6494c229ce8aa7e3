/*
 * On a new position in its spinner, an IecCurrentFragment rebuilds its temperature and section
 * lists and then recomputes. The position is passed as the first argument to refreshTemps and as
 * the third to refreshSections, together with the current positions of the other spinners and
 * refreshEnabled.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ConductorSelectListener implements OnItemSelectedListener {

    private final IecCurrentFragment fragment;


    ConductorSelectListener(IecCurrentFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view, int i,
                               long l) {
        fragment.refreshTemps
                (i,
                        fragment.tempSpinner.
                                getSelectedItemPosition(),
                        fragment.refreshEnabled);

        fragment.refreshSections(
                fragment.matSpinner.getSelectedItemPosition(),
                fragment.whoSpinner.getSelectedItemPosition(),
                i,
                fragment.refreshEnabled);
        // Runs after both rebuilds, so the result sees the new lists.
        fragment.updateResult(fragment.refreshEnabled);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {

    }
}
