/*
 * On a long press of the delete key, when the owner's flag is set, records the cursor position,
 * starts a RepeatTicker thread and clears the flag so only one thread starts.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class DeleteLongClickListener implements View.OnLongClickListener
{
	final KeyboardFragment owner;

	DeleteLongClickListener(KeyboardFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		if (owner.flag)
		{
			owner.stBegin = owner.editField.getSelectionStart();
			owner.repeatThread = new Thread(new RepeatTicker(this));
			owner.repeatThread.start();
			owner.flag = false;
		}
		return true;
	}

}
