/*
 * Resets an IecCurrentFragment's panel. It clears refreshEnabled, rebuilds the section list for
 * positions 0, 0, 0, puts seven spinners back on their first entry, and writes the calc_i_res text
 * followed by a fixed current value into resultText.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import buba.electric.mobileelectrician.pro.R;

class ResetPanelListener implements OnClickListener {

    private final IecCurrentFragment fragment;

    ResetPanelListener(IecCurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.refreshEnabled = false;
        // Passes true directly rather than refreshEnabled, which was set false just above.
        fragment.refreshSections(0, 0, 0, true);
        fragment.whoSpinner.setSelection(0);
        fragment.matSpinner.setSelection(0);
        fragment.tempSpinner.setSelection(0);
        fragment.sectionSpinner.setSelection(0);
        fragment.isolSpinner.setSelection(0);
        fragment.countSpinner.setSelection(0);
        fragment.thermalSpinner.setSelection(0);
        fragment.resultText.setText(fragment.d().getString(R.string.calc_i_res) + " 13.5 A");
    }

}
