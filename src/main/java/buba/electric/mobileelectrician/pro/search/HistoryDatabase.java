/*
 * Wraps the historyData table in history.db, which stores search history. The constructor opens
 * the database writable through HistoryDbHelper, the methods insert, list and delete rows, and
 * callers close it when done, as FindSetting.clearHistory does.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class HistoryDatabase {
	private SQLiteDatabase database;
	
	public HistoryDatabase(Context context) {
		database = new HistoryDbHelper(this, context).getWritableDatabase();
	}
	
	/**
	 * Deletes every row and returns the number removed.
	 */
	public int clearAll() {
		return database.delete("historyData", null, null);
	}
	
	/**
	 * Returns the new row id, or -1 if the insert fails; the table assigns _id itself.
	 */
	public long addEntry(HistoryEntry entry) {
		ContentValues values = new ContentValues();
		values.put("Word", entry.getWord());
		values.put("page", entry.getPage());
		values.put("Url", entry.getUrl());
		values.put("data", entry.getData());
		values.put("id_off", entry.getIdOff());
        return database.insert("historyData", null, values);
    }
	
	public void deleteEntry(long id) {
		database.delete("historyData", "_id = ?", new String[] { String.valueOf(id) });
	}
	
	/**
	 * Rows come back ordered by _id, oldest first. Column indexes 0 to 5 follow the CREATE TABLE
	 * order: _id, Word, page, Url, data, id_off.
	 */
	public ArrayList getEntries() {
	    Cursor cursor = database.query("historyData", null, null, null, null, null, "_id");
	    ArrayList history = new ArrayList();
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	long id = cursor.getLong(0);
	    	String word = cursor.getString(1);
	    	String page = cursor.getString(2);
	    	String url = cursor.getString(3);
	    	String data = cursor.getString(4);
	    	String idOff = cursor.getString(5);
	        history.add(new HistoryEntry(id, word, page, url, data, idOff));
	        cursor.moveToNext();
	    }
	    cursor.close();
	    return history;
	}

	public boolean isOpen() {
		return database.isOpen();
	}
	
	public void close() {
		database.close();
	}
	
	public long getLastIndex() {
		Cursor cursor = database.query("historyData", null, null, null, null, null, "_id");
		cursor.moveToLast();
		cursor.close();
		return cursor.getPosition();
	}
}
