/*
 * Hides the keyboard, then calls FindHandBook.openSettings; no results are cleared here.
 */
package buba.electric.mobileelectrician.pro.search;

import android.view.View;

class ResetSearchListener implements View.OnClickListener {
	final FindHandBook handBook;
		
	ResetSearchListener(FindHandBook book) {
		handBook = book;
	}
	
	@Override
	public void onClick(View view) {
		handBook.hideKeyboard();
		handBook.openSettings();
	}
}
