/*
 * Lists saved search-history entries from HistoryDatabase and lets the user open, bookmark or
 * delete them. showEntries reloads the list through loadEntries, which opens the database, reads
 * the entries and closes it again, substituting a single "no data" entry with an empty URL when
 * nothing is stored. That placeholder turns off the context menu and is ignored by openEntry.
 * Deleting an entry goes through the database and then rebuilds the list.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.handbook.ElBookView;
import buba.electric.mobileelectrician.pro.handbook.ElBookView4;
import buba.electric.mobileelectrician.pro.handbook.ElBookmark;

import java.util.ArrayList;

public class FindHistory extends MenuActivity {
	private HistoryDatabase historyDb = null;
	private ArrayList entries = new ArrayList();

	/**
	 * Reopens the database if the field is null or closed, since loadEntries closes it after each
	 * read.
	 */
	private void deleteEntry(long rowId) {
		if (historyDb == null || !historyDb.isOpen()) {
			historyDb = new HistoryDatabase(this);
		}
		historyDb.deleteEntry(rowId);
		historyDb.close();

		showEntries();
	}

	private void openBookmark(String url, String title, int location) {
		Intent bookmark = new Intent();
		bookmark.putExtra("urladdr", url);
		bookmark.putExtra("ptitle", title);
		bookmark.putExtra("location", location);
		bookmark.setClass(this, ElBookmark.class);
		startActivity(bookmark);
	}

	final void openEntry(int position) {
		// Tapping the "no data" placeholder, which sits alone at position 0 with an empty URL,
		// does nothing.
		if ((position == 0) && (((HistoryEntry) entries.get(position)).getUrl().equals("")))
			;
		else {
			Intent history = new Intent();
			history.putExtra("url_link", ((HistoryEntry) entries.get(position)).getUrl());
			history.putExtra("find_text", ((HistoryEntry) entries.get(position)).getWord());
			history.putExtra("index", Integer.parseInt(((HistoryEntry) entries.get(position)).getIdOff()));

			// From KitKat on, the entry opens in ElBookView4; older releases use ElBookView.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				history.setClass(this, ElBookView4.class);
			else
				history.setClass(this, ElBookView.class);

			startActivity(history);
		}
	}

	@SuppressWarnings("deprecation")
	private void showEntries() {
		entries.clear();
		entries = loadEntries();

		HistoryAdapter adapter = new HistoryAdapter(this, this, R.layout.find_history_row, entries);
		ListView listView = (ListView) findViewById(R.id.history_list);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.TRANSPARENT);

		// When the first entry has an empty URL, as the placeholder does, the list gets no context
		// menu.
		if (((HistoryEntry) entries.get(0)).getUrl().equals("")) {
			unregisterForContextMenu(listView);
		} else {
			registerForContextMenu(listView);
		}

		listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	private ArrayList loadEntries() {
		if (historyDb == null || !historyDb.isOpen()) {
			historyDb = new HistoryDatabase(this);
		}
		ArrayList list = historyDb.getEntries();
		historyDb.close();

		if (list.isEmpty()) {
			list.add(new HistoryEntry(0L, getResources().getString(R.string.search_history_nodata), "", "", "", ""));
		}
		return list;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = info.position;
		int menuItemIndex = item.getItemId();
		String url;
		long rowId = ((HistoryEntry) entries.get(position)).getId();

		// Item ids are the indexes of R.array.menu as added in onCreateContextMenu: 0 opens the
		// entry, 1 opens it as a bookmark and 2 deletes it.
		switch (menuItemIndex) {
		case 0:
			openEntry(position);
			break;
		case 1:
			// For idOff "1002" the stored URL is appended to the web handbook address and location
			// 0 is passed; any other entry is opened as a local file path with location 1.
			if (((HistoryEntry) entries.get(position)).getIdOff().equals("1002")) {
				url = "http://www.app-site.example/handbook/" + ((HistoryEntry) entries.get(position)).getUrl();
				openBookmark(url, ((HistoryEntry) entries.get(position)).getPage(), 0);
			} else {
				url = "file:///" + ((HistoryEntry) entries.get(position)).getUrl();
				openBookmark(url, ((HistoryEntry) entries.get(position)).getPage(), 1);
			}
			break;
		case 2:
			deleteEntry(rowId);
			break;
		}

		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_history);
		setTextView(R.id.title_activity, getResources().getString(R.string.search_history_title));
		showEntries();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.history_list) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle(((HistoryEntry) entries.get(info.position)).getPage());
			// Each menu string becomes an item whose id and order equal its index, which
			// onContextItemSelected relies on.
			String[] menuItems = getResources().getStringArray(R.array.menu);
			for (int i = 0; i < menuItems.length; i++) {
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}
}
