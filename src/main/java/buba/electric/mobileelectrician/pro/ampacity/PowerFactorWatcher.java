/*
 * Checks the text typed into AmpacityFragment's cosEdit field. A value above 1 is put back to the
 * previous text; any other parseable value triggers a recalculation.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class PowerFactorWatcher implements TextWatcher {
    final AmpacityFragment owner;

    PowerFactorWatcher(AmpacityFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Takes a snapshot of the text before the change, so it can be restored if the new value
        // is rejected.
        owner.text = (owner.cosEdit.getText().toString());
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // An empty field or a lone decimal point cannot be parsed, so an input error is shown
        // instead.
        if ("".equals(charSequence.toString()) ||
                ".".equals(charSequence.toString())
                )
            owner.showInputError();
        else {
            // For example, 1.2 is rejected with a toast and replaced by the snapshot. The setText
            // call runs this watcher again with the old value, and recalculate still runs
            // afterwards.
            if (Float.parseFloat(owner.cosEdit.getText().toString()) > 1) {
                owner.showToast(R.string.no_cos);
                owner.cosEdit.setText(owner.text);
                owner.cosEdit.clearFocus();
                owner.cosEdit.requestFocus();
            }
            owner. recalculate(owner.edited);
        }


    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
