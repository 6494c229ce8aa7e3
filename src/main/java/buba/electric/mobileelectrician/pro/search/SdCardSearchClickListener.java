/*
 * Starts the offline search on click. It needs mounted external storage, then clears onlineMode
 * and asks setting to load books before showing the offline choice.
 */
package buba.electric.mobileelectrician.pro.search;

import android.os.Environment;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class SdCardSearchClickListener implements View.OnClickListener {
	final FindSetting setting;
	
	SdCardSearchClickListener(FindSetting setting_){
		this.setting=setting_;
	}
	
    @Override
    public void onClick(View arg0) {
   	 	// Any state other than exactly MEDIA_MOUNTED, including read-only, is treated as no card.
   	 	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
   	 		setting.showErrorDialog(setting.getResources().getString(R.string.con_sd_error),
					false);
   	 	} else {
   	 		setting.onlineMode=false;
   	   	 	// Report files are looked up only when loadBooks returns true; otherwise a
   	   	 	// search error is shown.
   	   	 	if(setting.loadBooks()){
   	   	 		setting.showOfflineChoice();
   	   	 	} else {
   	   	 		setting.showErrorDialog(setting.getResources().getString(R.string.search_sd_err),
   						false);
   	   	 	}
   	 	}
   }
}
