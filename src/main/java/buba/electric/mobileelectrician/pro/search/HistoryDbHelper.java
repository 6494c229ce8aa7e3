/*
 * Creates history.db at schema version 1 with the single historyData table that HistoryDatabase
 * reads and writes.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class HistoryDbHelper extends SQLiteOpenHelper {
	final HistoryDatabase owner;
	
	HistoryDbHelper(HistoryDatabase historyDatabase, Context context) {
		super(context, "history.db", null, 1);
		owner = historyDatabase;
	}
	
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE historyData (_id INTEGER PRIMARY KEY AUTOINCREMENT, Word TEXT, page TEXT,Url TEXT,data TEXT,id_off TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS historyData");
        onCreate(db);
    }
}
