/*
 * Does for a BaseCalcFragment what the ambient handling does elsewhere: positions 7, 8 and 9
 * switch the temperature label to the ground text and show the ground row, and any other position
 * restores the air text and hides it. Isolation and count lists are then updated, and recalculate
 * runs last with the edited flag.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import buba.electric.mobileelectrician.pro.R;

class AmbientSelectListener implements OnItemSelectedListener {
    private final BaseCalcFragment fragment;

    AmbientSelectListener(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int i, long l) {
        if (i == 7 || i == 8 || i == 9) {
            fragment.tempLabel.setText(fragment.d().getString(R.string.temp_ground));
            fragment.groundRow.setVisibility(View.VISIBLE);
        } else {
            fragment.tempLabel.setText(fragment.d().getString(R.string.temp_air));
            fragment.groundRow.setVisibility(View.GONE);
        }

        // Position 9 with thermalSpinner at 0 hides the section row; position 9 with
        // thermalSpinner at 1 shows it and updates the clearances.
        if ((i == 7 || i == 8 || i == 9)
                && fragment.thermalSpinner.getSelectedItemPosition() != 0) {
            fragment.secRow.setVisibility(View.VISIBLE);
            fragment.updateClearance(i,
                    fragment.clearSpinner.getSelectedItemPosition(),
                    fragment.edited);
        } else
            fragment.secRow.setVisibility(View.GONE);

        fragment.updateIsolation(i, fragment.edited);
        fragment.updateCount
                (i, fragment.thermalSpinner.getSelectedItemPosition(), fragment.edited);

        fragment.recalculate(fragment.edited);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {


    }
}
