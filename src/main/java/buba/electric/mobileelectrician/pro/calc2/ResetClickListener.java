/*
 * Clears the cable reactance form: it empties its length, section and frequency fields, returns
 * both spinners to their first item, moves focus to the frequency field and then calls showResult
 * with mode 0.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final CableReactanceFragment fragment;


    ResetClickListener(CableReactanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The edited flag is cleared before any field changes, so listeners that pass it on see
        // false during the reset.
        fragment.edited = false;
        fragment.lengthEdit.setText("");
        fragment.length1Edit.setText("");
        fragment.length2Edit.setText("");
        fragment.sectionEdit.setText("");
        fragment.frequencyEdit.setText("");
        fragment.countSpinner.setSelection(0);
        fragment.geometrySpinner.setSelection(0);
        fragment.frequencyEdit.requestFocus();
        // Mode 0 clears the result and shows the input error bar.
        fragment.showResult(0);
    }
}
