/*
 * Creates the bookmarks and history tables, both with the same three columns, the first time the
 * database named in DbConstents is opened.
 */
package com.example.databasemodule;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQliteHelper extends SQLiteOpenHelper {

	public SQliteHelper(Context context) {
		super(context, DbConstents.dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids rising and never reused, which the history adapter's oldest-row
		// delete relies on.
		db.execSQL("CREATE TABLE "+DbConstents.bookMarksTable+"(" + DbConstents.colID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DbConstents.colWord + " TEXT NOT NULL, " + DbConstents.colMeaning + " TEXT NOT NULL);");
		
		db.execSQL("CREATE TABLE "+DbConstents.historyTable+"(" + DbConstents.colID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DbConstents.colWord + " TEXT NOT NULL, " + DbConstents.colMeaning + " TEXT NOT NULL);");
	
	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops both tables and recreates them empty, so all saved bookmarks and
		// history are lost.
		db.execSQL("DROP TABLE IF EXISTS " + DbConstents.bookMarksTable);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstents.historyTable);

		onCreate(db);
	}
}
