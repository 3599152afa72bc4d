/*
 * Keeps fruit ids in a SQLite table with a selected flag, and reads back the ids whose flag is 1,
 * in ascending order.
 */
package com.landalin.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The fruits, by id, and whether each is selected.
 */
public class MySQLite extends SQLiteOpenHelper {
	static final String DB_NAME = "fruits.db";

	public MySQLite(Context context, int version){
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db){
		db.execSQL("CREATE TABLE fruits (id INTEGER PRIMARY KEY, selected INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		// An upgrade drops the table with all its rows and builds it empty again, so no selection
		// carries over to the new version.
		db.execSQL("DROP TABLE IF EXISTS fruits");
		onCreate(db);
	}

	/**
	 * The ids of the selected fruits, or null when none is selected.
	 */
	public int[] getSelected(){
		Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM fruits WHERE selected = ? ORDER BY id", new String[]{"1"});
		try {
			// Callers get null, not an empty array, when no fruit is selected.
			if (cursor.getCount() == 0) return null;
			int[] ids = new int[cursor.getCount()];
			// The cursor starts before the first row, so moveToNext both steps onto each row and
			// ends the loop after the last one.
			for (int i = 0; cursor.moveToNext(); i++){
				ids[i] = cursor.getInt(0);
			}
			return ids;
		} finally {
			// Runs on both returns, so the cursor is closed whether or not any rows came back.
			cursor.close();
		}
	}
}
