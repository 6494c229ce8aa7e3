/*
 * Receives offline search progress: end_find -1 finishes the search, and -2 shows the storage
 * error and then finishes. Any other value appends a hit, adding URL and text to resultRows and
 * adapterRows in the same call so positions stay aligned for SearchResultClickListener.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import buba.electric.mobileelectrician.pro.R;

class SearchStatusReceiver extends BroadcastReceiver {
	final FindHandBook handBook;
		
	SearchStatusReceiver(FindHandBook book) {
		super();
		handBook = book;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int end_find = intent.getIntExtra("end_find", 0);
		if (end_find == -1) handBook.finishOfflineSearch();
		else if (end_find == -2) {
			handBook.showErrorDialog(handBook.getResources().getString(R.string.search_sd_err), false);
			handBook.finishOfflineSearch();
		}
		else {
			handBook.resultRows.add(intent.getStringExtra("search_url"));
			handBook.adapterRows.add(intent.getStringExtra("search_text"));
			handBook.resultAdapter.notifyDataSetChanged();
		}
	}
}
