/*
 * Opens generator.db at schema version 1 for GeneratorDatabase and defines its one table. onCreate
 * makes generatorData with an autoincrement _id, text Title, Power and Start, and integer Yes and
 * count. onUpgrade drops that table and recreates it empty, discarding every stored consumer.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class GeneratorDbHelper extends SQLiteOpenHelper {
	final GeneratorDatabase owner;
	GeneratorDbHelper(GeneratorDatabase owner, Context context) {
		super(context, "generator.db", null, 1);
		this.owner = owner;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE generatorData"
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + " Title TEXT,"
				+ " Power TEXT," + " Start TEXT," + " Yes INTEGER," + " count INTEGER"
				+ "); ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS generatorData");
		onCreate(db);
	}
}
