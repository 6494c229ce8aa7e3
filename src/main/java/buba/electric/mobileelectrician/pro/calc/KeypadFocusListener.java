package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

import buba.electric.mobileelectrician.pro.general.ElMyEdit;

/**
 * Records the input that gains focus as the keypad's target editor, keeps it focusable, and strips
 * its context menu.
 */
class KeypadFocusListener implements View.OnFocusChangeListener {
    final KeypadFragment fragment;

    KeypadFocusListener(KeypadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.editor = (ElMyEdit) v;
        }

        // On focus loss editor still holds the previously focused input, so that view is re-set
        // rather than the one that lost focus.
        if (fragment.editor != null) {
            fragment.editor.setFocusable(true);
            fragment.editor.setOnCreateContextMenuListener(new FocusContextMenuClearer(this));
        }
    }
}
