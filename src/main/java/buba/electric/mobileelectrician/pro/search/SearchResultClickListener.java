/*
 * Opens a tapped search result in the handbook viewer: ElBookView4 on API 19 and later, ElBookView
 * below. The URL is taken from resultRows at the tapped position, which the two result receivers
 * keep aligned with the displayed rows. The query is whitespace-normalised as in
 * FindOnlineService. The index extra is 1002 after an online search and 2002 otherwise, and the
 * history extra copies historyEnabled.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.handbook.ElBookView;
import buba.electric.mobileelectrician.pro.handbook.ElBookView4;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final FindHandBook handBook;
		
	SearchResultClickListener(FindHandBook book) {
		handBook = book;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if ((int)Build.VERSION.SDK_INT >= 19) intent = new Intent(handBook, ElBookView4.class);
		else intent = new Intent(handBook, ElBookView.class);
		intent.putExtra("url_link", (String)handBook.resultRows.get(position));
		intent.putExtra("find_text", handBook.findText.replaceAll("[\\s&&[^\r?\n]]{2,}"," ").trim());
		if(handBook.lastSearchOnline)intent.putExtra("index", 1002);
    	else intent.putExtra("index", 2002);
		if(handBook.historyEnabled)intent.putExtra("history", true);
    	else intent.putExtra("history", false);
        handBook.startActivity(intent);
	}
}
