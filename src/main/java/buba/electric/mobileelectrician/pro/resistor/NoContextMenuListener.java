package buba.electric.mobileelectrician.pro.resistor;

import android.view.ContextMenu;
import android.view.View;

/**
 * we have our custom keyboard, so we dont want the standard context menu
 * to come up, so use this listener to clear the menu on creation
 *
 */
class NoContextMenuListener implements View.OnCreateContextMenuListener {

	final EditFocusListener owner;

	NoContextMenuListener(EditFocusListener editFocusListener) {

		owner = editFocusListener;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Removes every item, so the menu shows empty.
		menu.clear();

	}

}
