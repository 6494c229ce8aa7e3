/*
 * Starts the online search on click. With no network it shows an error dialog. Otherwise it sets
 * onlineMode and starts LoadFindFilesTask, which later shows the file choice dialog.
 */
package buba.electric.mobileelectrician.pro.search;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.NetworkUtils;

class OnlineSearchClickListener implements View.OnClickListener {
	final FindSetting setting;
	
	OnlineSearchClickListener(FindSetting setting_){
		this.setting=setting_;
	}
	
	@Override
	public void onClick(View arg0) {
		if(!NetworkUtils.isNetworkAvailable(setting, false)){
			setting.showErrorDialog(setting.getResources().getString(R.string.no_connect),
					false);
		} else {
			setting.onlineMode=true;
			new LoadFindFilesTask(setting).execute(new String[0]);
		}
	}
}
