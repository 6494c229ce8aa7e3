/*
 * Hides the keyboard and opens the FindHistory screen from the FindHandBook activity.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.Intent;
import android.view.View;

class OpenHistoryListener implements View.OnClickListener {
	final FindHandBook handBook;
		
	OpenHistoryListener(FindHandBook book) {
		handBook = book;
	}
	
	@Override
	public void onClick(View view) {
		handBook.hideKeyboard();
		handBook.startActivity(new Intent(handBook, FindHistory.class));
	}
}
