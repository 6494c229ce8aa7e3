/*
 * Reacts to its spinner on an IecCurrentFragment. Depending on whoSpinner's position, it shows the
 * IEC row with a matching clearance label and refreshed clearances, or it hides the row when the
 * first entry is picked. It then recomputes the result with refreshEnabled.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;

import buba.electric.mobileelectrician.pro.R;

class ItemTypeListener implements OnItemSelectedListener {

    private final IecCurrentFragment fragment;

    ItemTypeListener(IecCurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // A non-zero position changes the row only when whoSpinner is at 7, 8 or 9. For example,
        // position 3 with whoSpinner at 4 changes neither the row nor the label.
        if (i != 0) {
            // Positions 7 and 8 take the iec_clear_labelD1 text, and position 9 takes
            // iec_clear_labelD2. Both refresh the clearances from clearanceSpinner's current
            // position.
            if (fragment.whoSpinner.getSelectedItemPosition() == 7
                    || fragment.whoSpinner.getSelectedItemPosition() == 8) {
                fragment.clearLabel.setText(fragment.d().getString
                        (R.string.iec_clear_labelD1));
                fragment.iecRow.setVisibility(LinearLayout.VISIBLE);
                fragment.refreshClearances
                        (fragment.whoSpinner.getSelectedItemPosition(),
                                fragment.clearanceSpinner.getSelectedItemPosition(),
                                fragment.refreshEnabled);
            } else if (fragment.whoSpinner.getSelectedItemPosition() == 9) {
                fragment.clearLabel.setText(fragment.d().getString
                        (R.string.iec_clear_labelD2));
                fragment.iecRow.setVisibility(LinearLayout.VISIBLE);
                fragment.refreshClearances
                        (fragment.whoSpinner.getSelectedItemPosition(),
                                fragment.clearanceSpinner.getSelectedItemPosition(),
                                fragment.refreshEnabled);
            }

        } else
            fragment.iecRow.setVisibility(LinearLayout.GONE);
        // Runs on every path, so hiding the row also updates the result.
        fragment.updateResult(fragment.refreshEnabled);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
