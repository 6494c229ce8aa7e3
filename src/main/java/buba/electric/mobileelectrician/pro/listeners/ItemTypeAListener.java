/*
 * Reacts to its spinner on an IecMaxLenFragment. Depending on whoSpinner's position, it shows the
 * section row with a matching clearance label, or it hides the row when the first entry is picked.
 * It then recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;

import buba.electric.mobileelectrician.pro.R;

class ItemTypeAListener implements OnItemSelectedListener {

    private final IecMaxLenFragment fragment;

    ItemTypeAListener(IecMaxLenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // A non-zero position changes the row only when whoSpinner is at 7, 8 or 9. At any other
        // whoSpinner position, the row and label keep their current state.
        if (i != 0) {
            // Positions 7 and 8 share the iec_clear_labelD1 text, and position 9 uses
            // iec_clear_labelD2. In each case the clearance list is updated from clearSpinner's
            // current position and the edited flag.
            if (fragment.whoSpinner.getSelectedItemPosition() == 7
                    || fragment.whoSpinner.getSelectedItemPosition() == 8) {
                fragment.clearLabel.setText(fragment.d().
                        getString(R.string.iec_clear_labelD1));
                fragment.updateClearance(fragment.whoSpinner.
                                getSelectedItemPosition(),
                        fragment.clearSpinner.getSelectedItemPosition(), fragment.edited);
                fragment.secRow.setVisibility(LinearLayout.VISIBLE);
            } else if (fragment.whoSpinner.getSelectedItemPosition() == 9) {
                fragment.clearLabel.setText(fragment.d().
                        getString(R.string.iec_clear_labelD2));
                fragment.secRow.setVisibility(LinearLayout.VISIBLE);
                fragment.updateClearance(fragment.whoSpinner.getSelectedItemPosition(),
                        fragment.clearSpinner.getSelectedItemPosition(), fragment.edited);
            }

        } else
            fragment.secRow.setVisibility(LinearLayout.GONE);

        // Runs on every path, including when the row is hidden or left untouched.
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {


    }
}
