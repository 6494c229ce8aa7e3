/*
 * Closes the hosting screen through the shared WorkFragment when its back button is clicked,
 * unless the layout has three panes.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final WorkFragment work;


	BackClickListener(WorkFragment work) {
		this.work = work;
	}
	
	@Override
	public void onClick(View v) {
		if (!work.threePanes) work.c().finish();
	}
}
