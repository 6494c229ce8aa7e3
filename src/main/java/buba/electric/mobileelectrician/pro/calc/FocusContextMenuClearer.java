package buba.electric.mobileelectrician.pro.calc;

import android.view.ContextMenu;
import android.view.View;

/**
 * Empties any context menu built for the view it is attached to, so long-pressing an input shows
 * no menu items.
 */
class FocusContextMenuClearer implements View.OnCreateContextMenuListener {
    final KeypadFocusListener focusListener;

    FocusContextMenuClearer(KeypadFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
    }
}
