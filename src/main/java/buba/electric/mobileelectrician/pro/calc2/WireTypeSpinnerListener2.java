/*
 * Reacts to the wire type spinner of the drop calculator. Position 3 locks the cos field at 1, and
 * any other position unlocks it. The dependent value is then recomputed for whichever input mode
 * is active, and the results are refreshed in every case.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class WireTypeSpinnerListener2 implements AdapterView.OnItemSelectedListener {

    final DropCalcFragment fragment;

    WireTypeSpinnerListener2(DropCalcFragment fragment){this.fragment = fragment;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Position 3 forces cos to 1 and makes the field uneditable. Another position re-enables
        // the field but keeps its text, so a 1 set here stays until the user changes it.
        if (position == 3) {
            fragment.cosEdit.setEnabled(false);
            fragment.cosEdit.setText("1");
            fragment.cosEdit.setFocusable(false);
            fragment.cosEdit.setFocusableInTouchMode(false);
        } else {
            fragment.cosEdit.setEnabled(true);
            fragment.cosEdit.setFocusable(true);
            fragment.cosEdit.setFocusableInTouchMode(true);
        }

        //Data recalculation after wire type change
        if(fragment.currentMode) {
            fragment.powerEdit.setText(fragment.calculator
                    .format(fragment.powerFromCurrent(),2));
        }else{
            if(fragment.powerMode){
                fragment.currentEdit.setText(fragment.calculator
                        .format(fragment.currentFromPower(fragment.powerEdit.getText().toString()),2).trim());
            }
        }
        // Runs after either branch, so results refresh even when no conversion happened.
        fragment.updateResults(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
