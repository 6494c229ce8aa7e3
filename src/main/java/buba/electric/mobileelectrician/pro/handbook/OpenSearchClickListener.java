/*
 * Opens the FindHandBook search screen from ElBookStart on every tap, with no network or state
 * check.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.search.FindHandBook;

class OpenSearchClickListener implements View.OnClickListener {
	ElBookStart start;

	OpenSearchClickListener(ElBookStart start) {
		super();
		this.start = start;
	}

	@Override
	public void onClick(View arg0) {
		Intent search = new Intent();
		search.setClass(start, FindHandBook.class);
		start.startActivity(search);
	}
}
