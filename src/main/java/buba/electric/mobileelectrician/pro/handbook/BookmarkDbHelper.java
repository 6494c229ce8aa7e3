package buba.electric.mobileelectrician.pro.handbook;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the bookmark.db schema; raising DATABASE_VERSION drops and recreates the table.
 */
class BookmarkDbHelper extends SQLiteOpenHelper {
	
	BookmarkDao dao;

	// имя базы данных
	private static final String DATABASE_NAME = "bookmark.db";
	// версия базы данных
	private static final int DATABASE_VERSION = 1;

	BookmarkDbHelper(BookmarkDao dao, Context context) {
		// конструктор суперкласса
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.dao = dao;
	}

	// вызывается при создании базы данных
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Создание таблицы базы данных для хранения закладок
		db.execSQL("CREATE TABLE bookmarkData (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "Name TEXT, " + "Url TEXT,"
				+ "location TEXT); ");
	}

	// вызывается при обновлении версии базы данных
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// удаляет таблицу и создаёт её заново
		db.execSQL("DROP TABLE IF EXISTS bookmarkData");
		onCreate(db);
	}
}
