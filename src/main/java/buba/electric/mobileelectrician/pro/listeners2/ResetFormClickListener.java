/*
 * Resets the NecCurrentFragment selections: five spinners return to their first entry and onpInput
 * is set to 3. The result line is overwritten with a fixed text built from the calc_i_res string
 * plus " 15 A", and the info icon is shown.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class ResetFormClickListener implements View.OnClickListener {

    final NecCurrentFragment fragment;

    ResetFormClickListener(NecCurrentFragment neccableFragment) {
        fragment = neccableFragment;
    }

    @Override
    public void onClick(View v) {
        // The edited flag is cleared before the spinner changes fire their listeners.
        fragment.edited = false;
        fragment.typeSpinner.setSelection(0);
        fragment.whoSpinner.setSelection(0);
        fragment.materialSpinner.setSelection(0);
        fragment.temperatureSpinner.setSelection(0);
        fragment.sectionSpinner.setSelection(0);
        fragment.onpInput.setText("3");

        fragment.m_resultText.setText(fragment.d().getString(R.string.calc_i_res) + " 15 A");
        fragment.m_infoIcon.setVisibility(View.VISIBLE);
    }
}
