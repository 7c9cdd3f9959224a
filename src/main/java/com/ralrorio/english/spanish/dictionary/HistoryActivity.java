/*
 * Shows the history table using the bookmarks screen's list builder, opening the history adapter
 * only long enough to read all records.
 */
package com.ralrorio.english.spanish.dictionary;

import android.app.Activity;
import android.os.Bundle;

import com.example.databasemodule.DbAdapterHistory;

/**
 * Lists the history, newest first.
 */
public class HistoryActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DbAdapterHistory db=new DbAdapterHistory(this);
		db.open();
		BookmarksActivity.showRecords(this, db.fetchAllTasks());
		db.close();
	}
}
