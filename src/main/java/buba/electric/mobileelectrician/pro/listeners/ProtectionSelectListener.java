/*
 * Passes the new position as the first argument of refreshSections, together with the current
 * positions of whoSpinner and isolSpinner and the refreshEnabled flag. An IecCurrentFragment thus
 * rebuilds its section list before updateResult recomputes.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ProtectionSelectListener implements OnItemSelectedListener {

    private final IecCurrentFragment fragment;

    ProtectionSelectListener(IecCurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view, int i,
                               long l) {
        fragment.refreshSections
                (i,
                        fragment.whoSpinner.getSelectedItemPosition(),
                        fragment.isolSpinner.getSelectedItemPosition(),
                        fragment.refreshEnabled);
        // Comes after the section rebuild, so the result uses the new list.
        fragment.updateResult(fragment.refreshEnabled);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {

    }
}
