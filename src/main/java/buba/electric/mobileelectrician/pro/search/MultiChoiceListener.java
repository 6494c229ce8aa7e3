/*
 * Receives item toggles from a multi-choice dialog. onClick takes no action, so a toggle changes
 * nothing on setting.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.DialogInterface;

public class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener{
	final FindSetting setting;
	
	public MultiChoiceListener(FindSetting setting_){
		this.setting=setting_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	}
}
