/*
 * Cancels the dialog on click. Only when built with finish set to true does it also finish the
 * FindSetting activity.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
	final boolean finish;
	final FindSetting setting;
	
	FinishDialogClickListener(FindSetting setting_, boolean finish_){
		this.setting=setting_;
		this.finish=finish_;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		if(finish) setting.finish();
	}
}
