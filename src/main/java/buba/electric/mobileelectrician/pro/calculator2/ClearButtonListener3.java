/*
 * Resets the calculator. It clears the edited flag first, so the text changes that follow cannot
 * recalculate. It then selects spinner item 0, empties all four fields and focuses u2Edit.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class ClearButtonListener3 implements View.OnClickListener {

    private final TransformerFragment fragment;

    ClearButtonListener3(TransformerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	
		fragment.edited = false;
		fragment.findSpinner.setSelection(0);
		fragment.u2Edit.setText("");
		fragment.v1Edit.setText("");
		fragment.v2Edit.setText("");
		fragment.u1Edit.setText("");
		fragment.u2Edit.requestFocus();
    }

}
