/*
 * Reacts to voltage edits in the drop calculator. An empty field or a lone "." shows the input
 * error. Otherwise the field the active mode derives is rewritten first, power from current or
 * current from power, and only then are the results updated, so updateResults reads the new
 * derived value.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.text.Editable;
import android.text.TextWatcher;

class VoltageTextWatcher implements TextWatcher {

    private final DropCalcFragment object;

    VoltageTextWatcher(final DropCalcFragment calcVD) {
        object = calcVD;
    }

        @Override
        public void onTextChanged(CharSequence edt, int start, int before, int count) {
            if (edt.toString().equals("") || edt.toString().equals(".")) {
                object.showError(0);
            } else {
                // If neither mode flag is set, no field is rewritten and only the results are
                // updated.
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
