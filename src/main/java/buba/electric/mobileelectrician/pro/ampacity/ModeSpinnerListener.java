/*
 * Handles a selection on a SectionFragment spinner. It locks or unlocks the cos field, derives
 * current or power from the other field according to the mode flags, and recalculates.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SectionFragment owner;

    ModeSpinnerListener(SectionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Position 5 fixes cos at "1" and makes it uneditable. Every other position makes it
        // editable again but keeps its text.
        if (position == 5) {
            owner.cosEdit.setEnabled(false);
            owner.cosEdit.setText("1");
            owner.cosEdit.setFocusable(false);
            owner.cosEdit.setFocusableInTouchMode(false);
        } else {
            owner.cosEdit.setEnabled(true);
            owner.cosEdit.setFocusable(true);
            owner.cosEdit.setFocusableInTouchMode(true);
        }

        if (owner.currentMode) {
            // String.format follows the default locale, so a result such as "12,50" becomes
            // "12.50" and the field always holds a dot decimal.
            owner.powerEdit.setText(String.format("%.2f",
                            owner.powerFromCurrent())
                    .replace(",", ".").trim());
        } else if (owner.powerMode) {
            owner.currentEdit.setText(String.format("%.2f",
                            owner.currentFromPower(owner.powerEdit.getText()
                                    .toString()))
                    .replace(",", ".").trim());
        }

        owner.recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
