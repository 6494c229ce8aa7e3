package buba.electric.mobileelectrician.pro.listeners2;

import android.view.View;

/**
 * Click listener that returns every input of the ampacity form to its default state.
 */
class ClearInputsClickListener implements View.OnClickListener {

    final NecMaxAmpacityFragment fragment;

    ClearInputsClickListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The ready flag is dropped first, so the text and selection changes below run with ready
        // false.
        fragment.ready = false;
        fragment.cosEdit.setText("");
        fragment.dropEdit.setText("");
        fragment.voltageEdit.setText("");
        fragment.onpEdit.setEnabled(true);
        fragment.onpEdit.setFocusable(true);
        fragment.onpEdit.setFocusableInTouchMode(true);
        // "3" is the default refilled into this field. The field is enabled here because the phase
        // listener may have locked it.
        fragment.onpEdit.setText("3");
        fragment.lengthEdit.setText("");
        fragment.sizeSpinner.setSelection(0);
        fragment.materialSpinner.setSelection(0);
        fragment.sortSpinner.setSelection(0);
        fragment.tempSpinner.setSelection(0);
        fragment.whoSpinner.setSelection(0);
        fragment.typeSpinner.setSelection(0);

        // Focus goes to the length field once all fields are reset.
        fragment.lengthEdit.requestFocus();
        fragment.getClipboardText();
    }
}
