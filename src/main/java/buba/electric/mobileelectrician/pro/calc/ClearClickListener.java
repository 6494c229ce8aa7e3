/*
 * Resets the divider calculator to its starting state on a clear click. It blanks the fields, sets
 * the unknown to position 0, puts every unit spinner back to position 4 and shows the error bar.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final VdCapFragment fragment;

    ClearClickListener(VdCapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so the setText calls below reach recalculate(false), which does no work.
        fragment.edited = false;
        fragment.inputU.setText("");
        fragment.outputU.setText("");
        fragment.inputC1.setText("");
        fragment.inputC2.setText("");
        fragment.findSpinner.setSelection(0);
        fragment.outputU.setEnabled(false);
        fragment.spinnerU1.setSelection(4);
        fragment.spinnerC1.setSelection(4);
        fragment.spinnerC2.setSelection(4);
        fragment.spinnerU2.setSelection(4);
        fragment.inputU.requestFocus();
        fragment.showInputError();
    }
}
