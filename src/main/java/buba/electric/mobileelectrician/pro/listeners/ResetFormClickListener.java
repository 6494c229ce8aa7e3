/*
 * Returns the IecMaxPowerFragment host's form to its starting state. It clears edited first,
 * empties four text fields, moves nine spinners to position 0, and shows the error state last.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class ResetFormClickListener implements View.OnClickListener {
    final IecMaxPowerFragment host;

    ResetFormClickListener(IecMaxPowerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // edited is cleared before any field changes, so listeners set off by these calls read it
        // as false unless something sets it again first.
        host.edited = false;
        host.cosEdit.setText("");
        host.lengthEdit.setText("");
        host.voltageEdit.setText("");
        host.lossEdit.setText("");
        host.whoSpinner.setSelection(0);
        host.materialSpinner.setSelection(0);
        host.phaseSpinner.setSelection(0);
        host.tempSpinner.setSelection(0);
        host.isolSpinner.setSelection(0);
        host.countSpinner.setSelection(0);
        host.sectionSpinner.setSelection(0);
        host.clearSpinner.setSelection(0);
        host.thermSpinner.setSelection(0);

        // This is called only after every field has been emptied and every spinner reset.
        host.showErrorState();
    }
}
