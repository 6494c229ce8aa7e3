/*
 * Fills the context menu of the focused input field from the medit_menu string array when the
 * edit_menu_preference setting is on (default on). Each item's array index is both its id and its
 * order. Items 1 and 2 are hidden while the field is empty, and item 3 is hidden while the
 * clipboard text is null or empty.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class EditContextMenuListener implements View.OnCreateContextMenuListener {
	final EditFocusListener owner;
	
	EditContextMenuListener(EditFocusListener owner) {
		this.owner = owner;
	}
	
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfos) {
		// The menu is cleared first, so with the preference off it stays empty.
		menu.clear();
		if (owner.owner.preferences.getBoolean("edit_menu_preference", true)) {
			menu.setHeaderTitle(owner.owner.d().getString(R.string.calculator_header_title));
			String[] mitems = owner.owner.d().getStringArray(R.array.medit_menu);
			for (int i = 0; i < mitems.length; i++) {
				menu.add(Menu.NONE, i, i, mitems[i]);
			}
			if (owner.owner.inputEdit.length() == 0) {
				menu.getItem(1).setVisible(false);
				menu.getItem(2).setVisible(false);
			}
			CharSequence buf = owner.owner.getClipboardText();
			if (((buf==null) || (buf.length() == 0))) {
				menu.getItem(3).setVisible(false);
			}
		}
	}
}
