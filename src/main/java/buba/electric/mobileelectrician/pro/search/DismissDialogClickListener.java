/*
 * Closes the dialog it is attached to on any button press, cancelling and then dismissing it, with
 * no other action.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final FindSetting setting;
	
	DismissDialogClickListener(FindSetting setting_){
		this.setting=setting_;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		arg0.dismiss();	
	}
}
