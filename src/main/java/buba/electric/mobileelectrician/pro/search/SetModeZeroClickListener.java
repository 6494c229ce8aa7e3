/*
 * Passes mode 0 to setting.confirmClear on each click, the counterpart of the mode 1 listener.
 */
package buba.electric.mobileelectrician.pro.search;

import android.view.View;

class SetModeZeroClickListener implements View.OnClickListener {
	final FindSetting setting;
	
	SetModeZeroClickListener(FindSetting setting_){
		this.setting=setting_;
	}
	
	@Override
	public void onClick(View arg0) {
		setting.confirmClear(0);
	}
}
