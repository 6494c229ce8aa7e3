/*
 * Reacts to a new position in its spinner by relabelling the temperature field of an
 * IecCurrentFragment, showing or hiding the thermal and IEC rows, rebuilding the dependent lists
 * and then recomputing the result. Positions 7, 8 and 9 form one group that switches the label to
 * the ground text. Each refresh call passes the fragment's refreshEnabled flag through unchanged.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;

import buba.electric.mobileelectrician.pro.R;

class AmbientChangeListener implements OnItemSelectedListener {

    private final IecCurrentFragment fragment;

    AmbientChangeListener(IecCurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view, int i,
                               long l) {

        // Any position outside 7 to 9 restores the air label and hides the thermal row.
        if (i == 7 || i == 8 || i == 9) {
            fragment.tempLabel.setText(
                    fragment.d().getString
                            (R.string.temp_ground));
            fragment.thermalRow.setVisibility(LinearLayout.VISIBLE);
        } else {
            fragment.tempLabel.setText(
                    fragment.d().getString
                            (R.string.temp_air));
            fragment.thermalRow.setVisibility(LinearLayout.GONE);
        }

        // The IEC row shows only when both hold: the position is 7, 8 or 9, and countSpinner is
        // off its first entry. Position 8 with count position 2 shows it; position 8 with count
        // position 0 hides it.
        if (!((i == 7 || i == 8 || i == 9)
                && fragment.countSpinner.getSelectedItemPosition() != 0))
            fragment.iecRow.setVisibility(LinearLayout.GONE);
        else {
            fragment.iecRow.setVisibility(LinearLayout.VISIBLE);
            // Clearances are refreshed only while the IEC row is visible.
            fragment.refreshClearances(i,
                    fragment.clearanceSpinner.getSelectedItemPosition(),
                    fragment.refreshEnabled);
        }

        fragment.refreshIsolations(i, fragment.refreshEnabled);
        fragment.refreshSections(
                fragment.matSpinner.getSelectedItemPosition(), i,
                fragment.isolSpinner.getSelectedItemPosition(),
                fragment.refreshEnabled);
        fragment.refreshCounts(i,
                fragment.countSpinner.getSelectedItemPosition(),
                fragment.refreshEnabled);

        // Runs after the isolation, section and count refreshes, so the result uses the rebuilt
        // lists.
        fragment.updateResult(fragment.refreshEnabled);


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {

    }
}
