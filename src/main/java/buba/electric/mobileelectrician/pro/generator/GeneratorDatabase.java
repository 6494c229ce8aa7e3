/*
 * Wraps the SQLite table generatorData, which GeneratorDbHelper creates in generator.db, mapping
 * its rows to Consumer objects and back. The constructor opens the connection writable, and it
 * stays open until close(). Callers check isOpen() and build a new instance once it is closed.
 * loadAll reads columns by position, relying on the helper's CREATE TABLE order: _id, Title,
 * Power, Start, Yes, count.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class GeneratorDatabase {
	private SQLiteDatabase db;

	public GeneratorDatabase(Context context) {
		GeneratorDbHelper cdh = new GeneratorDbHelper(this, context);
		// Opening the file through the helper runs its onCreate when the database does not exist
		// yet, so the table is present before any query here.
		db = cdh.getWritableDatabase();
	}

	/**
	 * The Consumer's id is not written; the returned row id, or -1 on failure, is the key the
	 * table assigned.
	 */
	public long insert(Consumer consumer) {
		ContentValues values = new ContentValues();
		values.put("Title", consumer.getTitle());
		values.put("Power", consumer.getPower());
		values.put("Start", consumer.getStart());
		values.put("Yes", consumer.getYes());
		values.put("count", consumer.getCount());
		return db.insert("generatorData", null, values);
	}

	public ArrayList loadAll() {
		// Ordering by the autoincrement _id returns consumers in insertion order, which is also
		// the order in which loadConsumers builds rows.
		Cursor cursor = db.query("generatorData", null, null, null, null, null,
				"_id");

		ArrayList consumers = new ArrayList();
		Consumer consumer = null;
		// On an empty table the cursor stays after the last row, so the isAfterLast test skips the
		// loop and an empty list is returned.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				long id = cursor.getLong(0);
				String title = cursor.getString(1);
				String power = cursor.getString(2);
				String start = cursor.getString(3);
				int yes = cursor.getInt(4);
				int count = cursor.getInt(5);
				consumer = new Consumer(id, title, power, start,
						yes,count);
				consumers.add(consumer);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return consumers;
	}

	public void deleteById(long id) {
		db.delete("generatorData", "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Scans in _id order and deletes only the first row whose title matches exactly; later rows
	 * with the same title stay, and when none matches nothing is deleted.
	 */
	public void deleteByTitle(String title) {
		Cursor cursor = db.query("generatorData", null, null, null, null, null,
				"_id");
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			do {
				long id = cursor.getLong(0);
				String title1 = cursor.getString(1);
				if (title1.equals(title)) {
					deleteById(id);
					// The cursor is closed before the early return as well as at the end, so both
					// paths release it.
					cursor.close();
					return;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	/**
	 * Matches on the Consumer's id and overwrites all five data columns; returns the number of
	 * rows changed, 0 when no row has that id.
	 */
	public int update(Consumer consumer) {
		ContentValues values = new ContentValues();
		values.put("Title", consumer.getTitle());
		values.put("Power", consumer.getPower());
		values.put("Start", consumer.getStart());
		values.put("Yes", consumer.getYes());
		values.put("count", consumer.getCount());
		return db.update("generatorData", values, "_id = ?",
				new String[] { String.valueOf(consumer.getId()) });
	}

	public boolean isOpen() {
		return db.isOpen();
	}

	public void close() {
		db.close();
	}
	public long getCount() {
		Cursor cursor = db.query("generatorData", null, null, null, null, null,
				"_id");
		cursor.moveToLast();
		cursor.close();
		return cursor.getPosition();
	}
}
