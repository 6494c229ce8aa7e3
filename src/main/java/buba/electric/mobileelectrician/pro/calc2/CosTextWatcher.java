/*
 * Handles power-factor edits in the drop calculator. Before each change the old text is kept in
 * previousCos. An empty field or a lone "." shows the input error, and a value above 1 shows the
 * no_cos message and puts the old text back. The power or current that the active mode derives is
 * then recomputed before updateResults runs.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosTextWatcher implements TextWatcher {

    private final DropCalcFragment object;

    CosTextWatcher(final DropCalcFragment calcVD) {
        object = calcVD;
    }

        @Override
        public void beforeTextChanged(CharSequence cos, int start, int count, int after) {
            // The snapshot is taken before the edit lands, so it holds the last accepted text that
            // a value above 1 is rolled back to.
            object.previousCos = object.cosEdit.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().equals("") || s.toString().equals(".")) {
                object.showError(0);
            } else {
                if (Float.parseFloat(object.cosEdit.getText().toString()) > 1) {
                    object.showToast(R.string.no_cos);
                    object.cosEdit.setText(object.previousCos);
                    // Clearing and then requesting focus puts focus back on the cos field after
                    // the rollback.
                    object.cosEdit.clearFocus();
                    object.cosEdit.requestFocus();
                }
                //current calculating
                if (object.currentMode) {
                    object.powerEdit.setText(object.calculator.format(object.powerFromCurrent(), 2));
                } else {
                    if (object.powerMode) {
                        object.currentEdit.setText(object.calculator.format(object.currentFromPower(object.powerEdit.getText().toString()), 2).trim());
                    }
                }
                object.updateResults(object.edited);
            }
        }

        @Override
        public void afterTextChanged(Editable edt) {
        }
}
