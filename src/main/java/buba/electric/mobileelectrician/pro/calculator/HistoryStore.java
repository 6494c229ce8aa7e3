/*
 * Wraps the calc_historyData table. It adds entries with a cap on stored rows, deletes one or all
 * entries, and reads every row newest first as HistoryEntry objects. Each instance opens a
 * writable database when built and holds it until close(), and isOpen lets callers decide whether
 * to make a new one.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class HistoryStore {
	
	private SQLiteDatabase db;
	
	public HistoryStore(Context ctxt) {
		db=(new HistoryDbHelper(this, ctxt)).getWritableDatabase();
	}
	
	public int deleteAll()
	{		
		// Returns how many rows were removed.
		return(db.delete("calc_historyData", null, null));
	}
		
	public long addEntry(HistoryEntry history)  {
		// Keeps at most 30 rows by removing the oldest before inserting a new one. countEntries
		// returns the count minus one, so 29 means 30 rows are stored.
		if (countEntries()>=29)
			deleteEntry(oldestId());
		
		ContentValues cv=new ContentValues();
		cv.put("expr", history.getExpression());
		cv.put("result", history.getResult());
		cv.put("data", history.getDate());
					
		// Returns the new row id, or -1 if the insert failed.
		return(db.insert("calc_historyData", null, cv));
	}
	
	public void deleteEntry(long rowId)  {
		db.delete("calc_historyData", "_id = ?", new String[] {String.valueOf(rowId )});
	}
	
	public ArrayList readAll() {
		
		// Ordering by descending _id puts the newest entry first.
		Cursor c = db.query("calc_historyData", null, null, null, null, null, "_id DESC");
		ArrayList result=new ArrayList();
		
		c.moveToFirst();
		// With no rows the cursor is already past the end and the list stays empty.
		if (!c.isAfterLast()) {
			do {
				long id = c.getLong(0);
				String expr = c.getString(1);
				String evaluate = c.getString(2);
				String calcDate = c.getString(3);

				HistoryEntry entry = new HistoryEntry(id, expr, evaluate, calcDate);

				result.add(entry);

			} while (c.moveToNext());
		}		
		
		c.close();
		
		return(result);
	}
	
	public boolean isOpen() {
		return db.isOpen();
	}
	
	public void close () {
		db.close();
	}
	
	public long countEntries() {
		Cursor mCursor = db.query("calc_historyData", null, null, null, null, null, "_id");
		mCursor.moveToLast();
		mCursor.close();
		
		// With no rows, moveToLast fails and the position stays at -1.
		return mCursor.getPosition();
	}
	
	public long oldestId () {
		// Ascending order puts the smallest, oldest _id first; addEntry calls this only once rows
		// exist.
		Cursor mCursor = db.query("calc_historyData", null, null, null, null, null, "_id");
		mCursor.moveToFirst();
		Long last = mCursor.getLong(0);
		mCursor.close();
        
		return last;
	}
	
}
