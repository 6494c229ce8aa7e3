/*
 * Clear button handler that resets the screen. edited is cleared first, so text set below does not
 * recalculate. The fields are emptied except the grouping count, which gets "3", every spinner
 * goes to position 0, the sections are rebuilt for conditions 0 and material 0, and the error
 * state is shown.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class ClearListener implements View.OnClickListener {
    final AmpacityFragment owner;

    ClearListener(AmpacityFragment ampacityFragment) {
        owner = ampacityFragment;
    }
    
    public void onClick(View view)
    {
    	owner.edited = false;
    	owner.cosEdit.setText("");
    	owner.dropEdit.setText("");
    	owner.voltageEdit.setText("");
    	owner.onpEdit.setText("3");
        owner.lengthEdit.setText("");
        owner.sectionSpinner.setSelection(0);
        owner.materialSpinner.setSelection(0);
        owner.sortSpinner.setSelection(0);
        owner.ambientSpinner.setSelection(0);
        owner.whoSpinner.setSelection(0);
        owner.populateSections(0, 0, true);
        owner.lengthEdit.requestFocus();
        owner.showInputError();
    }
}
