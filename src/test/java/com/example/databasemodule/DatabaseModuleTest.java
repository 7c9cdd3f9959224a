/*
 * Tests the storage layer against the application context. It covers the bookmark adapter's add,
 * update, fetch and delete, the history adapter's trimming, the helper's upgrade, and the
 * dictionary helper's copy of the bundled database.
 */
package com.example.databasemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void bookmarksAddUpdateFetchDelete() {
		DbAdapter db = new DbAdapter(context).open();
		db.addTask(new OneRecord("cat", "gato"));
		db.addTask(new OneRecord("dog", "perro"));
		// The id is read back from the stored row, so the test does not depend on how ids are
		// assigned.
		int id = db.fetchoneRecord("cat").getId();
		assertTrue(db.updateTask(String.valueOf(id), new OneRecord("cat", "el gato")));
		// An id with no row gives false and adds nothing; after the delete, only dog is left.
		assertFalse(db.updateTask("999", new OneRecord("cow", "vaca")));
		assertEquals("el gato", db.fetchoneRecord("cat").getMeaning());
		assertEquals("dog", db.fetchAllTasks().get(0).getWord());
		// Deleting goes by word and returns the id of the removed row.
		assertEquals(id, db.deleteTask("cat"));
		assertEquals(1, db.fetchAllTasks().size());
		db.close();
	}

	@Test
	public void historyDropsOldestAndUpgradeEmptiesTables() {
		DbAdapterHistory history = new DbAdapterHistory(context).open();
		history.addTask(new OneRecord("cat", "gato"));
		history.addTask(new OneRecord("dog", "perro"));
		history.addTask(new OneRecord("cow", "vaca"));
		// Three adds and one trim: cat, the oldest, is dropped, and the rest read back newest
		// first.
		history.deleteOldestTask();
		List<OneRecord> rows = history.fetchAllTasks();
		assertEquals(2, rows.size());
		assertEquals("cow", rows.get(0).getWord());
		assertEquals("dog", rows.get(1).getWord());
		history.close();

		SQliteHelper helper = new SQliteHelper(context);
		// onUpgrade is called directly on the open file, and the reopened history adapter then
		// finds its table empty.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		history.open();
		assertEquals(0, history.fetchAllTasks().size());
		history.close();
		helper.close();
	}

	@Test
	public void databaseHelperCopiesOnceThenOpens() throws Exception {
		// A failed copy fails the start and leaves no file, so the next start copies again.
		final Context noAsset = new ContextWrapper(context) {
			@Override
			public Resources getResources() {
				return Resources.getSystem();
			}
		};
		// With system resources in place of the app's, the bundled database cannot be read, so
		// construction throws an Error.
		assertThrows(Error.class, () -> new DatabaseHelper(noAsset));
		assertFalse(context.getDatabasePath("BLib.db").exists());
		// The first good construction copies the file, and the second opens that copy, whose
		// TABLE1 maps house to casa through the world column.
		new DatabaseHelper(context).close();
		DatabaseHelper again = new DatabaseHelper(context);
		Cursor c = again.myDataBase.rawQuery("SELECT meaning FROM TABLE1 WHERE world = ?", new String[] { "house" });
		c.moveToFirst();
		assertEquals("casa", c.getString(0));
		c.close();
		again.close();
	}
}
