/*
 * Receives FindOnlineService broadcasts. end_find -1 stops the online search; any other value,
 * including a missing extra read as 0, appends the URL and text to FindHandBook's parallel lists
 * and refreshes the adapter.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchResultReceiver extends BroadcastReceiver {
	final FindHandBook handBook;
	
	SearchResultReceiver(FindHandBook book) {
		super();
		handBook = book;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("end_find", 0) == -1) handBook.stopOnlineSearch();
		else {
			handBook.resultRows.add(intent.getStringExtra("search_url"));
			handBook.adapterRows.add(intent.getStringExtra("search_text"));
			handBook.resultAdapter.notifyDataSetChanged();
		}
	}
}
