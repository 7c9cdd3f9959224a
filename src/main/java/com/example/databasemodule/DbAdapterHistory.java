/*
 * Performs the same reads and writes as the bookmarks adapter, but against the history table. It
 * also adds a delete of the oldest row, which callers use to cap the history size. open must be
 * called first to create the helper and mDb, and close afterwards.
 */
package com.example.databasemodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DbAdapterHistory {
	Context mCtx;
	SQliteHelper mDbHelper;
	SQLiteDatabase mDb;
	public DbAdapterHistory( Context ctx) {
		mCtx = ctx;
	}

	public DbAdapterHistory open() throws SQLException {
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
		return mDb.insert(DbConstents.historyTable, null, cVal);
	}

	public int deleteTask(String taskTitle) {
		// The row is read before deleting so that its id can be returned, so the word must exist.
		// All rows with this word are removed.
		OneRecord record = fetchoneRecord(taskTitle);
		mDb.delete(DbConstents.historyTable, DbConstents.colWord + " = ?", new String[] { String.valueOf(taskTitle) });
		return record.getId();
	}	


	// Removes the oldest history entry
    public int deleteOldestTask()
	{
		// The subquery picks the smallest id. Because AUTOINCREMENT ids rise with each insert,
		// this is the earliest row still present. With ids 3, 4 and 7, row 3 is removed; an empty
		// table deletes nothing.
		mDb.delete(DbConstents.historyTable, DbConstents.colID + " = (SELECT MIN(" + DbConstents.colID + ") FROM " + DbConstents.historyTable + ");" ,null);

		// The count of deleted rows is not reported, and callers always get 0.
		return 0;
	}
	 
	public boolean updateTask(String rowId, OneRecord record) {
		ContentValues cVal = new ContentValues();
		cVal.put(DbConstents.colWord, record.getWord());
		cVal.put(DbConstents.colMeaning, record.getMeaning());
		String strFilter = DbConstents.colID + "=?";
		String[] strArgs = { String.valueOf(rowId) };
		// Returns true when at least one row with this id was changed.
		return mDb.update(DbConstents.historyTable, cVal, strFilter, strArgs) > 0;
	}

	public ArrayList<OneRecord> fetchAllTasks() {
		// Returns rows newest first by descending id. The size of this list is what the lookup
		// uses as the history count before trimming.
		return courserToList(mDb.query(DbConstents.historyTable, new String[] { DbConstents.colID, DbConstents.colWord,DbConstents.colMeaning }, null, null, null, null,DbConstents.colID+" DESC"));
	}

	public OneRecord fetchoneRecord(String title) {
		Cursor cursor = mDb.query(DbConstents.historyTable, new String[] { DbConstents.colID, DbConstents.colWord,DbConstents.colMeaning },DbConstents.colWord + " = ?", new String[] { String.valueOf(title) }, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
		OneRecord record = cursorToObject(cursor);
		cursor.close();
		return record;
	}

	public OneRecord cursorToObject(Cursor cursor) {
		OneRecord note = new OneRecord("","");
		// Indexes follow the projection order id, word, meaning.
		note.setId(cursor.getInt(0));
		note.setWord(cursor.getString(1));
		note.setMeaning(cursor.getString(2));
		return note;
	}

	ArrayList<OneRecord> courserToList(Cursor mCursor) {
		ArrayList<OneRecord> objList = new ArrayList<OneRecord>();
		// An empty cursor yields an empty list. The cursor is closed here after the loop.
		for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext())
			objList.add(cursorToObject(mCursor));
		mCursor.close();
		return objList;
	}


 

}
