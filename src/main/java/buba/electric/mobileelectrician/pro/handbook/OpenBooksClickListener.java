/*
 * Handles the open-books button on ElBookStart. Network availability is stored in start.loaded,
 * and the no_connect message is shown when offline. Otherwise the online book index is opened with
 * extra index 0.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.NetworkUtils;

/**
 * "Открыть книги" нажата
 *
 */
class OpenBooksClickListener implements View.OnClickListener {
	ElBookStart start;

	OpenBooksClickListener(ElBookStart start) {
		super();
		this.start = start;
	}

	@Override
	public void onClick(View arg0) {
		start.loaded = NetworkUtils.isNetworkAvailable(start, false);
		if (start.loaded == false) {
			start.showMessage(start.getResources().getString(
					R.string.no_connect));
		} else {
			Intent showBook = new Intent();
			showBook.putExtra("index", 0); // открываем индекс книг online
			// The viewer is ElBookView4 from KitKat (API 19) on, and ElBookView before it.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				showBook.setClass(start, ElBookView4.class);
				start.startActivity(showBook);
			} else {
				showBook.setClass(start, ElBookView.class);
				start.startActivity(showBook);
			}
		}
	}
}
