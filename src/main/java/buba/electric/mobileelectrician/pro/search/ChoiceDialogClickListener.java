/*
 * Runs the clear action chosen when the listener was built, not the button pressed. A value of 0
 * clears history, and any other value clears the find words. The dialog is then closed.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.DialogInterface;

class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
	final int which;
	final FindSetting setting;
	
	ChoiceDialogClickListener(FindSetting setting_, int which_){
		this.setting=setting_;
		this.which=which_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which_) {
		switch (which) {
		case 0:
			setting.clearHistory();
			break;
		default:
			setting.clearFindWords();
			break;
		}
		dialog.dismiss();
		dialog.cancel();
	}
}
