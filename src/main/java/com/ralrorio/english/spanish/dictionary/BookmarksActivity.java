/*
 * Shows every bookmark as a plain list. The bookmark table is opened only long enough to read all
 * its records, and the list builder is shared with the history screen.
 */
package com.ralrorio.english.spanish.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.OneRecord;

import java.util.ArrayList;

/**
 * Lists the bookmarks, newest first.
 */
public class BookmarksActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DbAdapter db=new DbAdapter(this);
		db.open();
		// fetchAllTasks returns a filled ArrayList, so the adapter can be closed below before the
		// list is shown.
		showRecords(this, db.fetchAllTasks());
		db.close();
	}

	// One row per record: its word over its meaning
	static void showRecords(Activity activity, ArrayList<OneRecord> records) {
		ArrayList<String> rows = new ArrayList<String>();
		for (OneRecord record : records) {
			rows.add(record.getWord() + "\n" + record.getMeaning());
		}
		ListView list = new ListView(activity);
		// Each row string goes into the item_text view of list_item_item, and tests read the rows
		// back through that id.
		list.setAdapter(new ArrayAdapter<String>(activity, R.layout.list_item_item, R.id.item_text, rows));
		activity.setContentView(list);
	}
}
