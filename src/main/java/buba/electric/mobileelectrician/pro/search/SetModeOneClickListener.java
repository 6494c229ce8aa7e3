/*
 * Passes mode 1 to setting.confirmClear on each click of the view it is attached to.
 */
package buba.electric.mobileelectrician.pro.search;

import android.view.View;

class SetModeOneClickListener implements View.OnClickListener {
	final FindSetting setting;
	
	SetModeOneClickListener(FindSetting setting_){
		this.setting=setting_;
	}
	
	@Override
	public void onClick(View arg0) {
		setting.confirmClear(1);
	}
}
