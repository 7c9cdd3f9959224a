/*
 * Reads and writes word and meaning pairs in the bookmarks table of the database built by
 * SQliteHelper. open must run before any other method, because it creates the helper and sets mDb,
 * and close releases both through the helper. Cursor rows become OneRecord objects through
 * cursorToObject, with the columns in the order id, word, meaning.
 */
package com.example.databasemodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DbAdapter {
	Context mCtx;
	SQliteHelper mDbHelper;
	SQLiteDatabase mDb;
	public DbAdapter( Context ctx) {
		mCtx = ctx;
	}

	public DbAdapter open() throws SQLException {
		mDbHelper = new SQliteHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public long addTask(OneRecord record) {
		ContentValues cVal = new ContentValues();
		cVal.put(DbConstents.colWord, record.getWord());
		cVal.put(DbConstents.colMeaning, record.getMeaning());
		return mDb.insert(DbConstents.bookMarksTable, null, cVal);
	}

	/**
	 * The record is read before the delete so that its id can be returned, which means the word
	 * must exist for a row to be read. Every row with this word is removed, but only the first
	 * one's id is returned.
	 */
	public int deleteTask(String taskTitle) {
		OneRecord record = fetchoneRecord(taskTitle);
		mDb.delete(DbConstents.bookMarksTable, DbConstents.colWord + " = ?", new String[] { String.valueOf(taskTitle) });
		return record.getId();
	}	


	 
	public boolean updateTask(String rowId, OneRecord record) {
		ContentValues cVal = new ContentValues();
		cVal.put(DbConstents.colWord, record.getWord());
		cVal.put(DbConstents.colMeaning, record.getMeaning());
		String strFilter = DbConstents.colID + "=?";
		String[] strArgs = { String.valueOf(rowId) };
		// Returns true when at least one row whose id equals rowId was changed.
		return mDb.update(DbConstents.bookMarksTable, cVal, strFilter, strArgs) > 0;
	}

	public ArrayList<OneRecord> fetchAllTasks() {
		// Sorted by descending id, so the most recently added row comes first.
		return courserToList(mDb.query(DbConstents.bookMarksTable, new String[] { DbConstents.colID, DbConstents.colWord,DbConstents.colMeaning }, null, null, null, null,DbConstents.colID+" DESC"));
	}

	public OneRecord fetchoneRecord(String title) {
		Cursor cursor = mDb.query(DbConstents.bookMarksTable, new String[] { DbConstents.colID, DbConstents.colWord,DbConstents.colMeaning },DbConstents.colWord + " = ?", new String[] { String.valueOf(title) }, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
		OneRecord record = cursorToObject(cursor);
		cursor.close();
		return record;
	}

	public OneRecord cursorToObject(Cursor cursor) {
		OneRecord note = new OneRecord("","");
		// Indexes 0, 1 and 2 rely on the projection order id, word, meaning used by both queries.
		note.setId(cursor.getInt(0));
		note.setWord(cursor.getString(1));
		note.setMeaning(cursor.getString(2));
		return note;
	}

	ArrayList<OneRecord> courserToList(Cursor mCursor) {
		ArrayList<OneRecord> objList = new ArrayList<OneRecord>();
		// An empty cursor gives an empty list. The cursor is closed here, so callers must not
		// reuse it.
		for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
			objList.add(cursorToObject(mCursor));
		mCursor.close();
		return objList;
	}
}
