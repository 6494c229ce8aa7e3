/*
 * Click handler for the offline search button, which needs mounted external storage and shows an
 * error otherwise. With storage ready, it stops an offline search that is already running or
 * starts a new one.
 */
package buba.electric.mobileelectrician.pro.search;

import android.os.Environment;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class SdCardCheckListener implements View.OnClickListener {
	final FindHandBook handBook;
		
	SdCardCheckListener(FindHandBook book) {
		handBook = book;
	}

	@Override
	public void onClick(View view) {
		handBook.hideKeyboard();
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			handBook.showErrorDialog(handBook.getResources().getString(R.string.con_sd_error), false);
		else {
			if(handBook.offlineSearching) handBook.finishOfflineSearch();
			else handBook.startOfflineSearch();
		}
	}
}
