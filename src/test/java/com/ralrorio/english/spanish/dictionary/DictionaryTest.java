/*
 * Drives the main dictionary screen through a fully started activity. It covers suggestions typed
 * into the search box, looking a word up, history and bookmark writes, speech input with and
 * without a recognizer, the buttons that open other screens, and the exit prompt. The shared
 * helpers type and tap a suggestion, wait for the meaning, read the bookmark icon and list adapter
 * items.
 */
package com.ralrorio.english.spanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
	private Dictionary activity;
	private AutoCompleteTextView box;

	@Before
	public void start() {
		// setup takes the activity through its whole start-up, so each test begins on a resumed,
		// visible screen with its views found.
		activity = Robolectric.buildActivity(Dictionary.class).setup().get();
		box = activity.findViewById(R.id.searchbox);
	}

	@Test
	public void startCopiesDictionaryAndShowsScreen() {
		assertTrue(activity.getDatabasePath("BLib.db").exists());
		for (int id : new int[] { R.id.passage, R.id.bookmark_it, R.id.googleBtnid, R.id.about_btn,
				R.id.histry_btn, R.id.bookmark_btn, R.id.adView }) {
			assertNotNull(activity.findViewById(id));
		}
	}

	@Test
	public void typingSuggestsUpToTenWordsByLowerCasePrefix() {
		box.setText("C");
		// An upper-case one-letter prefix still matches and fills the list to its cap of ten.
		assertEquals(10, box.getAdapter().getCount());
		box.setText("Do");
		// Mixed-case input is matched as lower case, and the items come back in this order.
		assertEquals(Arrays.asList("dog", "don't", "door"), items(box.getAdapter()));
		box.setText("zzz");
		// A prefix with no match leaves an empty adapter rather than the previous suggestions.
		assertEquals(0, box.getAdapter().getCount());
		// Every query's cursor is closed again.
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			// A cursor left open would show up as a close-guard error naming CursorWindow.
			assertFalse(open.getMessage(), open.getMessage().contains("CursorWindow"));
		}
	}

	@Test
	public void tappingSuggestionShowsMeaningAndRecordsHistory() {
		DbAdapterHistory history = new DbAdapterHistory(activity).open();
		// Fifty-one old entries mean one more lookup must drop the oldest: afterwards the count is
		// still 51, with cat first and old1 last, so old0 is gone.
		for (int i = 0; i < 51; i++) {
			history.addTask(new OneRecord("old" + i, "viejo"));
		}
		// A click on an empty screen stores nothing; after the lookup, the icon must show the
		// plain, not yet bookmarked state.
		activity.findViewById(R.id.bookmark_it).performClick();
		// Position 1 of the suggestions for ca is cat, which the box then holds with its popup
		// closed.
		lookUp("ca", 1);
		assertEquals("gato", ((TextView) activity.findViewById(R.id.passage)).getText().toString());
		assertEquals("cat", box.getText().toString());
		assertFalse(box.isPopupShowing());
		assertEquals(R.drawable.icon_bookmark, iconId());
		List<OneRecord> rows = history.fetchAllTasks();
		assertEquals(51, rows.size());
		assertEquals("cat", rows.get(0).getWord());
		assertEquals("old1", rows.get(50).getWord());
		history.close();
		// The first change typed after a lookup refreshes the list too.
		box.setText("ch");
		assertEquals(3, box.getAdapter().getCount());
	}

	@Test
	public void bookmarkStoresShownWordOrSaysEmpty() {
		activity.findViewById(R.id.bookmark_it).performClick();
		// With no word shown, the click only shows a toast, and the single stored row later proves
		// nothing was saved then.
		assertEquals("Word or meaning in null", ShadowToast.getTextOfLatestToast());
		// Position 1 for do is don't, so the bookmark stores that word with its Spanish meaning.
		lookUp("do", 1);
		activity.findViewById(R.id.bookmark_it).performClick();
		assertEquals("Book marked", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_bookmarkdone, iconId());
		DbAdapter bookmarks = new DbAdapter(activity).open();
		List<OneRecord> rows = bookmarks.fetchAllTasks();
		bookmarks.close();
		assertEquals(1, rows.size());
		assertEquals("don't", rows.get(0).getWord());
		assertEquals("no (negación de do)", rows.get(0).getMeaning());
	}

	@Test
	public void speakPutsFirstRecognizedWordInBox() {
		activity.findViewById(R.id.googleBtnid).performClick();
		// The speech button asks for a result, and the test answers that request itself with two
		// candidates.
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("cat", "cut")));
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, said);
		assertEquals("cat", box.getText().toString());
		// Only the first candidate is used, and the suggestion list is refreshed to match it.
		assertEquals(Arrays.asList("cat"), items(box.getAdapter()));

		// checkActivities makes an intent with no handler fail, as on a device without speech
		// recognition, so the click falls back to a toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.googleBtnid).performClick();
		assertEquals("Opps! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		assertOpens(R.id.about_btn, AboutSharsol.class);
		assertOpens(R.id.histry_btn, HistoryActivity.class);
		assertOpens(R.id.bookmark_btn, BookmarksActivity.class);
	}

	@Test
	public void backAsksBeforeExit() {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Pending main-thread work runs before the dialog and finishing state are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// A second press opens a new dialog, and accepting it finishes the activity.
		activity.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	// Types the text and taps the suggestion at that position, then waits for the meaning
	private void lookUp(String typed, int position) {
		box.setText(typed);
		// The row view is clicked directly, so the lookup must be started by a click listener on
		// that view rather than by the popup's item listener.
		box.getAdapter().getView(position, null, (ViewGroup) box.getParent()).performClick();
		TextView passage = activity.findViewById(R.id.passage);
		// The meaning may not be set at once, so the loop idles the main looper and sleeps, up to
		// 500 rounds of 10 ms, until the passage has text.
		for (int i = 0; i < 500 && passage.getText().length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private int iconId() {
		// Reads which drawable resource the bookmark icon was last set from.
		return shadowOf(((ImageView) activity.findViewById(R.id.bookmark_it)).getDrawable()).getCreatedFromResId();
	}

	private void assertOpens(int button, Class<?> screen) {
		activity.findViewById(button).performClick();
		// Each call takes the next queued start, so every button is checked against its own
		// intent.
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Collects the adapter's items in order, so whole suggestion lists can be compared.
	 */
	private static List<Object> items(ListAdapter adapter) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}
}
