/*
 * Bookmark button handler for ElBookView. It passes the viewer's current bookUrl to openBookmark,
 * which opens the bookmark screen.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

//обработчик нажатия по закладкам
class BookmarkClickListener implements View.OnClickListener {
	final ElBookView browser;
	
	BookmarkClickListener(ElBookView browser) {
		this.browser = browser;
	}
	@Override
	public void onClick(View v) {
     browser.openBookmark(browser.bookUrl);
    }	
}
