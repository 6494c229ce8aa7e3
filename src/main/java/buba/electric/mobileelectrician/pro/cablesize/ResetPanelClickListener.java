/*
 * Returns CsaCurrentFragment to its start state: edited is cleared, five spinners go to position 0
 * and onp to 3. The result line is rewritten as the calc_i_res text plus " 25 A", and the info
 * image is shown.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class ResetPanelClickListener implements View.OnClickListener {

    final CsaCurrentFragment screen;

    ResetPanelClickListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        screen.edited = false;

        // Set everything back to initial state
        screen.typeSpinner.setSelection(0);
        screen.whoSpinner.setSelection(0);
        screen.materialSpinner.setSelection(0);
        screen.tempSpinner.setSelection(0);
        screen.sectionSpinner.setSelection(0);
        screen.onpEdit.setText("3");

        // The result line is written directly here, not produced by calculate.
        screen.resultText.setText(screen.d().getString(R.string.calc_i_res)
                + " 25 A");
        screen.infoImage.setVisibility(View.VISIBLE);
    }
}
