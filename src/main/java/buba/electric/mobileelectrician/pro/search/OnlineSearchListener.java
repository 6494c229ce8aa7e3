/*
 * Click handler for the online search button. It hides the keyboard, then starts an online search
 * only when NetworkUtils reports a connection; otherwise it shows a no-connection error that keeps
 * the screen open.
 */
package buba.electric.mobileelectrician.pro.search;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.NetworkUtils;

class OnlineSearchListener implements View.OnClickListener {
	final FindHandBook handBook;
		
	OnlineSearchListener(FindHandBook book) {
		handBook = book;
	}
	
	@Override
	public void onClick(View view) {
		handBook.hideKeyboard();
		if (!NetworkUtils.isNetworkAvailable(handBook, false))
			handBook.showErrorDialog(handBook.getResources().getString(R.string.no_connect), false);
		else
			handBook.startOnlineSearch();
	}
}
