/*
 * Starts the about, history and bookmarks screens and reads their content view. History and
 * bookmark rows are written through the adapters first, and both lists must show the later row on
 * top as word, newline, meaning.
 */
package com.ralrorio.english.spanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void aboutTellsWhatTheAppIs() {
		Activity about = Robolectric.buildActivity(AboutSharsol.class).setup().get();
		// The about screen's only content child is a TextView.
		assertTrue(((TextView) content(about)).getText().toString().contains("English-Spanish dictionary"));
	}

	@Test
	public void historyListsNewestFirst() {
		// Rows are written and the adapter closed before the screen starts, so its onCreate reads
		// them from the file.
		DbAdapterHistory db = new DbAdapterHistory(RuntimeEnvironment.getApplication()).open();
		db.addTask(new OneRecord("cat", "gato"));
		db.addTask(new OneRecord("dog", "perro"));
		db.close();
		assertRows(Robolectric.buildActivity(HistoryActivity.class).setup().get());
	}

	@Test
	public void bookmarksListNewestFirst() {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		db.addTask(new OneRecord("cat", "gato"));
		db.addTask(new OneRecord("dog", "perro"));
		db.close();
		assertRows(Robolectric.buildActivity(BookmarksActivity.class).setup().get());
	}

	private static void assertRows(Activity screen) {
		ListView list = (ListView) content(screen);
		assertEquals(2, list.getAdapter().getCount());
		// dog was added last and must be row 0.
		assertEquals("dog\nperro", text(list, 0));
		assertEquals("cat\ngato", text(list, 1));
	}

	private static String text(ListView list, int row) {
		// Builds the row view through the adapter and reads its item_text.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_text)).getText().toString();
	}

	private static Object content(Activity screen) {
		// Child 0 of the content frame is the view passed to setContentView.
		return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}
}
