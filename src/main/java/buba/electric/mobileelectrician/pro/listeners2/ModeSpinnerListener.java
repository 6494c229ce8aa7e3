/*
 * Handles the NecSizeFragment spinner whose position 2 writes "1" into cosEdit and locks it; other
 * positions unlock cosEdit and keep its text. The dependent power or current field is then
 * rederived for the active mode, and the result is recalculated.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;
import android.widget.AdapterView;

class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final NecSizeFragment fragment;

    ModeSpinnerListener(NecSizeFragment neccableSizeFragment) {
        this.fragment = neccableSizeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 2) {
            fragment.cosEdit.setEnabled(false);
            fragment.cosEdit.setText("1");
            fragment.cosEdit.setFocusable(false);
            fragment.cosEdit.setFocusableInTouchMode(false);
        } else {
            fragment.cosEdit.setEnabled(true);
            fragment.cosEdit.setFocusable(true);
            fragment.cosEdit.setFocusableInTouchMode(true);
        }

        if (fragment.isCurrentMode) {
            // "%.2f" follows the default locale, so 12.3 may come out as "12,30"; the comma is
            // swapped to give "12.30".
            fragment.powerEdit.setText(String.format("%.2f", fragment.powerFromCurrent()).replace(",", ".").trim());
        } else if (fragment.isPowerMode) {
            fragment.currentEdit.setText(String.format("%.2f", fragment.currentFromPower(fragment.powerEdit.getText().toString())).replace(",", ".").trim());
        }

        fragment.calculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
