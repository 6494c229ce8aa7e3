/*
 * Resets the star-delta inputs: all three unit spinners go back to position 4, the fields are
 * emptied, the results are cleared through showError, and focus returns to the first field.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class ClearButtonListener2 implements View.OnClickListener {

    final  StarDeltaFragment owner;

    ClearButtonListener2(StarDeltaFragment frag) {
        owner = frag;
    }


    @Override
    public void onClick(View arg0) {
        // edited is cleared first so that the recalculate(edited) calls caused by the spinner and
        // text changes compute nothing.
        owner.edited = false;
        owner.sdZ1Spinner.setSelection(4);
        owner.sdZ2Spinner.setSelection(4);
        owner.sdZ3Spinner.setSelection(4);

        owner.z1Edit.setText("");
        owner.z2Edit.setText("");
        owner.z3Edit.setText("");

        owner.showError();
        owner.z1Edit.requestFocus();
    }
}
