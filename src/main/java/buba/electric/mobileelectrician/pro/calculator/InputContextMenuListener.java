/*
 * Builds the input field's context menu from the input_menu array when the ch_menu setting is on;
 * otherwise the menu stays empty. The first two items are hidden when the input is empty and the
 * third when the clipboard holds no text, so the array order must match.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class InputContextMenuListener implements View.OnCreateContextMenuListener {

    final Elcalculator activity;

    InputContextMenuListener(final Elcalculator activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        // Cleared first so items from an earlier build do not pile up.
        menu.clear();
    	
    	if (this.activity.preferences.getBoolean("ch_menu",true)) {
    	    menu.setHeaderTitle(this.activity.getResources().getString(R.string.calculator_header_title));

    		final String[] menuItems = this.activity.getResources().getStringArray(R.array.input_menu);
    		for (int i = 0; i < menuItems.length; i++)
    			menu.add(Menu.NONE, i, i, menuItems[i]);
    		
    		if (this.activity.inputField.length()==0) {
    			menu.getItem(0).setVisible(false);
    			menu.getItem(1).setVisible(false);
    		}
    		final CharSequence clipText = this.activity.getClipboardText();
    		if (clipText == null || clipText.length() == 0)
    			menu.getItem(2).setVisible(false);
    	}
    }
}
