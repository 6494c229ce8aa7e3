package buba.electric.mobileelectrician.pro.handbook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Holds one writable connection to the bookmarkData table; callers reopen it when isOpen is false.
 */
public class BookmarkDao {
    private SQLiteDatabase db;
    
    public BookmarkDao(Context context) {
		BookmarkDbHelper dbHelper = new BookmarkDbHelper(this, context);
        // Opening a writable connection creates or upgrades the database through the helper on
        // first use.
        db =dbHelper.getWritableDatabase(); // создаём подключение к БД
    }
    
    /** Вставка закладки */
	public long insert(BookmarkEntry entry) {
		ContentValues cv = new ContentValues();
		cv.put("Name", entry.getName());
		cv.put("Url", entry.getUrl());
		cv.put("location", entry.getLocation());
		
		// возвращает свежесозданный ключ по добавленной записи или -1 если была ошибка
		long lastId = db.insert("bookmarkData", null, cv);   
        return lastId;
    }

	/** Выборка всех закладок */
	public ArrayList getAll() {
		String[] columns = null; // в массиве описываются поля, которые будут выбраны результатом запроса, если null – то будут выбраны все поля
		String where = null;  // условие выборки
		String[] whereArgs = null; // в массиве описывается, чем будут заменены вопросики,
		                           // стоящие в условии where , если они там встретятся
		String groupBy = null; // объединение строк по полю
		String having = null;  // условие для групп, используется вместе с groupBy
		String orderBy = "_id"; // сортировка

		// Reads every row ordered by _id, so results come back in insertion order.
		Cursor data = db.query("bookmarkData", columns, where, whereArgs, groupBy,having, orderBy);
		ArrayList result = new ArrayList();
		long id;
		String name;
		String url;
		String location;
		
		data.moveToFirst();
		while(!data.isAfterLast()) {
			// Column indexes 0 to 3 assume the table order _id, Name, Url, location from the
			// helper's CREATE statement.
			id = data.getLong(0);
			name = data.getString(1);
			url = data.getString(2);
			location = data.getString(3);
			BookmarkEntry entry = new BookmarkEntry(id, name, url, location);
			result.add(entry);			
			data.moveToNext();
		}

		// The cursor is closed only here, so an exception inside the loop would leave it open.
		data.close();        
		return result;
	}

	public void deleteById(long id) {
		db.delete("bookmarkData", "_id = ?", new String[] {String.valueOf(id)});
	}
	
	/**
	 * Scans all rows and deletes only the first row whose name matches; a null name matches
	 * nothing.
	 */
	public void deleteByName(String name) {
		
		String[] columns = null; // в массиве описываются поля, которые будут выбраны результатом запроса, если null – то будут выбраны все поля
		String where = null;  // условие выборки
		String[] whereArgs = null; // в массиве описывается, чем будут заменены вопросики,
		                           // стоящие в условии where , если они там встретятся
		String groupBy = null; // объединение строк по полю
		String having = null;  // условие для групп, используется вместе с groupBy
		String orderBy = "_id"; // сортировка
		
		Cursor data = db.query("bookmarkData", columns, where, whereArgs, groupBy,having, orderBy);

		String cName;
		data.moveToFirst();
		while(!data.isAfterLast()) {
			// Index 1 is the Name column.
			cName = data.getString(1);
			if (cName != null && cName.equals(name)) {
				long id = data.getLong(0);
				deleteById(id);
				break;
			}
						
			data.moveToNext();
		}

		data.close();		
	}
	
	/** обновляет закладку по передаваемому значению _id */ 
	public int update(BookmarkEntry entry) {
		ContentValues cv = new ContentValues();
		cv.put("Name", entry.getName());
		cv.put("Url", entry.getUrl());
		cv.put("location", entry.getLocation());
		
        // Returns the number of rows changed, which is 0 when no row has this id.
        int updateCount = db.update("bookmarkData", cv, "_id = ?", new String[] {String.valueOf(entry.getId())});
        return updateCount;
    }
	
	/** Проверка на открытость БД */
	public boolean isOpen() {
		return db.isOpen();
	}
	
	/** закрывает подключение к БД */ 
	public void close() {
		db.close();
	}
	
	/**
	 * Returns the zero-based position of the last row, not its _id; with 5 rows it returns 4.
	 */
	public long lastPosition() {
		String[] columns = null; // в массиве описываются поля, которые будут выбраны результатом запроса, если null – то будут выбраны все поля
		String where = null;  // условие выборки
		String[] whereArgs = null; // в массиве описывается, чем будут заменены вопросики,
		                           // стоящие в условии where , если они там встретятся
		String groupBy = null; // объединение строк по полю
		String having = null;  // условие для групп, используется вместе с groupBy
		String orderBy = "_id"; // сортировка

		Cursor data = db.query("bookmarkData", columns, where, whereArgs, groupBy,having, orderBy);
		// On an empty table the cursor stays before the first row and getPosition returns -1.
		data.moveToLast();
		long pos = data.getPosition();
		data.close();
		
		return pos;
	}
}
