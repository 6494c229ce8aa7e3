/*
 * Resets the current calculator: every spinner goes back to its first entry, the onp field gets
 * "3", the section list is rebuilt and a set result text is shown.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class ClearClickListener implements View.OnClickListener {
    final CurrentCalcFragment owner;

    ClearClickListener(CurrentCalcFragment ownerObject)
    {
       owner = ownerObject;
    }


    @Override
    public void onClick(View view) {
        // edited is cleared first, so the spinner listeners that fire from the resets below pass
        // false.
        owner.edited = false;
        owner.whoSpinner.setSelection(0);
        owner.materialSpinner.setSelection(0);
        owner.tempSpinner.setSelection(0);
        owner.sectionSpinner.setSelection(0);
        owner.onpEdit.setText("3");
        // Called with true, so the list is rebuilt for positions 0 and 0 even though edited is now
        // false.
        owner.loadSections(0, 0, true);
        owner.resultView.setText(owner.d().getString(R.string.calc_i_res) + " " + 11 + " A");
    }
}
