/*
 * When an ElMyEdit gains focus it becomes the fragment's shared inputEdit, which the keypad
 * listeners edit. The field is also passed to writeClipboard and gets a new context-menu listener.
 * Losing focus changes nothing, so inputEdit keeps the last focused field.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

import buba.electric.mobileelectrician.pro.general.ElMyEdit;

/**
 * <p>При получении фокуса вводом начинает управлять панель ввода.</p> 
 * 
 *
 */
class EditFocusListener implements View.OnFocusChangeListener {
	final KeypadFragment owner;

	EditFocusListener(KeypadFragment owner) {
		this.owner = owner;
	}
	
	public void onFocusChange(View view, boolean hasFocus) {
		ElMyEdit editField = (ElMyEdit) view;
		if (hasFocus) {
			owner.inputEdit = editField;
			owner.writeClipboard(owner.inputEdit);
			owner.inputEdit.setOnCreateContextMenuListener(new EditContextMenuListener(this));
		}
	}
}
