/*
 * Creates the single-table history database at version 1. Upgrading drops the table and builds it
 * again, so stored history is lost on any version change.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class HistoryDbHelper extends SQLiteOpenHelper {

    final HistoryStore owner;

    HistoryDbHelper(final HistoryStore owner, final Context ctxt) {
        super(ctxt, "calc_history.db", null, 1);

        this.owner = owner;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // HistoryStore.readAll reads the columns by index 0 to 3, so this column order must stay
        // as it is.
        db.execSQL("CREATE TABLE calc_historyData (_id INTEGER PRIMARY KEY AUTOINCREMENT, expr TEXT, result TEXT,data TEXT);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS calc_historyData");
        this.onCreate(db);
    }
}
