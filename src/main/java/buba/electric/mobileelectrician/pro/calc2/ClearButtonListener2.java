/*
 * Resets the wire-section form: it empties every numeric field, puts the unit spinners back to
 * their start positions, clears the temperature error, focuses the length field and shows the
 * input error bar in place of a result.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class ClearButtonListener2 implements View.OnClickListener {
    final WireSectionFragment fragment;


    ClearButtonListener2(WireSectionFragment wireSectionFragment) {
        fragment = wireSectionFragment;
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so the text and selection listeners fired by the resets below call
        // recalculate(false), which does nothing.
        fragment.edited = false;
        fragment.ampEdit.setText("");
        fragment.densityEdit.setText("");
        fragment.lengthEdit.setText("");
        fragment.voltEdit.setText("");
        fragment.tempEdit.setText("");
        fragment.dropEdit.setText("");
        // Index 4 matches the start position given to the current and voltage spinners in
        // onActivityCreated; the material spinner and density checkbox keep their state.
        fragment.ampSpinner.setSelection(4);
        fragment.voltSpinner.setSelection(4);
        fragment.lengthSpinner.setSelection(0);
        fragment.dropSpinner.setSelection(0);
        fragment.tempSpinner.setSelection(0);
        fragment.tempEdit.setError(null);
        fragment.lengthEdit.requestFocus();
        fragment.showInputError();
    }
}
