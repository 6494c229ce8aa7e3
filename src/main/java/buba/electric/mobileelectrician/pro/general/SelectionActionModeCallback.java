package buba.electric.mobileelectrician.pro.general;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Selection action mode of an input field whose text is selectable: the mode is not started, so
 * no cut/copy/paste bar appears over the field (the app's own menus and keypads handle its text).
 */
public class SelectionActionModeCallback implements ActionMode.Callback {
	final EditText input;

	public SelectionActionModeCallback(EditText input) {
		this.input = input;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// false cancels the action mode
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Never called while onCreateActionMode refuses the mode; false means the menu was left
		// unchanged.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// No item can be clicked because the mode never starts.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
