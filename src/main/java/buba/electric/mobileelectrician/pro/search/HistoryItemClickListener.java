/*
 * Opens a tapped history row by passing its list position to FindHistory.openEntry.
 */
package buba.electric.mobileelectrician.pro.search;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final FindHistory history;
		
	HistoryItemClickListener(FindHistory findHistory) {
		history = findHistory;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		history.openEntry(position);
	}
}
