/*
 * Resets the NecMaxAmpacityFragment inputs to their starting state. Text fields are emptied, the
 * onp field is unlocked and set back to 3, all six spinners return to their first entry, focus
 * goes to the length field, and the input error state is shown.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

class ClearInputsClickListener implements View.OnClickListener {

    final NecMaxAmpacityFragment fragment;

    ClearInputsClickListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The edited flag is dropped first, so the text and selection changes below run with edited
        // false.
        fragment.edited = false;
        fragment.cos_edit.setText("");
        fragment.drop_edit.setText("");
        fragment.action_edit.setText("");
        // The field is unlocked before its text is set, undoing the lock PhaseSelectListener
        // applies for position 1.
        fragment.onp_edit.setEnabled(true);
        fragment.onp_edit.setFocusable(true);
        fragment.onp_edit.setFocusableInTouchMode(true);
        fragment.onp_edit.setText("3");
        fragment.len_edit.setText("");
        fragment.size_spinner.setSelection(0);
        fragment.material_spinner.setSelection(0);
        fragment.sort_spinner.setSelection(0);
        fragment.temp_spinner.setSelection(0);
        fragment.who_spinner.setSelection(0);
        fragment.type_spinner.setSelection(0);

        fragment.len_edit.requestFocus();
        fragment.showInputError();
    }
}
