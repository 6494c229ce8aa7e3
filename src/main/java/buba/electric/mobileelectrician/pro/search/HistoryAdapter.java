/*
 * List adapter for search history, showing each HistoryEntry's word, page and data in a
 * find_history_row.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import java.util.List;

class HistoryAdapter extends ArrayAdapter {
	final FindHistory history;
	private Context context;
	int layoutResourceId;
	private List items;
	
	public HistoryAdapter(FindHistory findHistory, Context context1, int layoutResourceId, List list1) {
		super(context1, layoutResourceId, list1);
		history = findHistory;
		this.context = context1;
		this.layoutResourceId = layoutResourceId;
		this.items = list1;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.find_history_row, parent, false);
	    TextView wordView = (TextView) rowView.findViewById(R.id.word_history);
	    TextView pageView = (TextView) rowView.findViewById(R.id.title_history);
	    TextView dataView = (TextView) rowView.findViewById(R.id.word_data);
	    dataView.setText(((HistoryEntry)items.get(position)).getData());
	    wordView.setText(((HistoryEntry)items.get(position)).getWord());
	    pageView.setText(((HistoryEntry)items.get(position)).getPage());
	    return rowView;
	}
}
