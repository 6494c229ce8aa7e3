/*
 * Handles the load-books button on ElBookStart. Network availability is stored in start.loaded,
 * and the ElBookLoader screen starts only when a connection exists; otherwise the no_connect
 * message is shown.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.NetworkUtils;

/**
 * "Загрузить книги" нажата
 *
 */
class OpenLoaderClickListener implements View.OnClickListener {
	ElBookStart start;

	OpenLoaderClickListener(ElBookStart start) {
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
			Intent hLoader = new Intent(start, ElBookLoader.class);
			start.startActivity(hLoader);
		}
	}
}
