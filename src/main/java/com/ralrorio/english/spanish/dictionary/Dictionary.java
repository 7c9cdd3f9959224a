package com.ralrorio.english.spanish.dictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.databasemodule.DatabaseHelper;
import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Main screen: word suggestions, meaning lookup, bookmarks, history and voice input.
 */
public class Dictionary extends Activity implements TextToSpeech.OnInitListener {
	private AutoCompleteTextView textView;
	private AdView mAdView;
	// DB Class to perform DB related operations
	private SQLiteDatabase sqliteDB = null;
	// to handle the result processed by speech recognizer
	private int SPEECH_REQUEST_CODE = 123456;//any random number(int) 

	private static final String TAG = "sharpsol";
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");

	private boolean enablePopup = true;

	Button fbBtn = null;
	Button speak = null; 
	Button search = null;
	Button about = null;
	Button history = null;
	Button bookmark = null;
	ImageView bookmarkIt= null;

	String myWord="";
	String myMeaning="";

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);


	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAdView.pause();
	}

	@Override
	public void onBackPressed() {
		// Not cancelable, so the user must answer Yes or No before anything else.
		new AlertDialog.Builder(this)
		.setMessage("Are you sure you want to exit?")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Dictionary.this.finish();
			}
		})
		.setNegativeButton("No", null)
		.show();
	}

	// onCreate method
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		// No Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		try {
			// The constructor already copies the asset database when it is missing. createdatabase
			// repeats the check and does nothing once the file exists. Exceptions are ignored so the
			// screen still loads; a failed copy throws an Error, which ends the start.
			DatabaseHelper dbr=new DatabaseHelper(getApplicationContext());
			try {
				dbr.createdatabase();
				dbr.getWritableDatabase();
				dbr.close();
			} catch (IOException ioe) {
			}
		} catch (Exception e) {

		}

		setContentView(R.layout.main);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		bookmarkIt=(ImageView) findViewById(R.id.bookmark_it);		
		bookmarkIt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bookmarkIt.setImageResource(R.drawable.icon_bookmarkdone);
				AutoCompleteTextView textView = (AutoCompleteTextView)findViewById(R.id.searchbox);				
				TextView textv = (TextView)findViewById(R.id.passage);
				String word = textView.getText().toString();
				String meaning= textv.getText().toString();
				if(!word.isEmpty() && !meaning.isEmpty())
				{
					DbAdapter db=new DbAdapter(Dictionary.this);
					db.open();
					db.addTask(new OneRecord(word, meaning));
					db.close();	
					Toast.makeText(getApplicationContext(), "Book marked", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Word or meaning in null", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Google Voice Search
		speak = (Button)findViewById(R.id.googleBtnid);
		speak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					sendRecognizeIntent();
			}
		});

		// Initialize Database
		sqliteDB = SQLiteDatabase.openOrCreateDatabase(getDatabasePath("BLib.db"), null);

		// About page
		about = (Button)findViewById(R.id.about_btn); 
		about.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i=new Intent(Dictionary.this,AboutSharsol.class);
				startActivity(i);
			}
		});

		// History button
		history = (Button)findViewById(R.id.histry_btn); 
		history.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),HistoryActivity.class);
				startActivity(i);
			}
		});


		// Bookmark
		bookmark =(Button)findViewById(R.id.bookmark_btn); 
		bookmark.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),BookmarksActivity.class);
				startActivity(i);
			}
		});

		textView = (AutoCompleteTextView) findViewById(R.id.searchbox);
		// Suggestions are queried from the first typed character.
		textView.setThreshold(1);

		final Context context = this;

		// Setting up the Text watcher event which ll fire when value in the search box changes
		textView.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				// At least one character entered and enablePopup is true then only popup words
				if( s.length() >= 1 && enablePopup ) {
					// Query to fetch the matched relevant data's from the database
					Cursor c = sqliteDB.rawQuery("SELECT DISTINCT  world FROM TABLE1 WHERE world LIKE ? LIMIT 10",new String[] { s.toString().toLowerCase()+"%" });

					if(c.getCount() > 0 ) {
						c.moveToFirst();

						// Store result in ArrayList
						ArrayList<String> data = new ArrayList<String>();
						while(!c.isAfterLast()) {

							data.add(c.getString(0));
							c.moveToNext();
						}

						// Create our own ArrayAdapter to display the data
						// Here myAdapter is ArrayAdapter and data is the ArrayList<String> which we want to pass to the list
						DropDownAdapter myAdapter = new DropDownAdapter(context,sqliteDB,data);

						// We can assign our new ArrayList to a the AutoCompleteTextView dropdown
						textView.setAdapter(myAdapter);
					}
					else {
						// An empty adapter replaces earlier suggestions when nothing matches.
						DropDownAdapter myAdapter = new DropDownAdapter(context,sqliteDB,new ArrayList<String>());
						textView.setAdapter(myAdapter);
					}
					c.close();
				}
				else {
					DropDownAdapter myAdapter = new DropDownAdapter(context,sqliteDB,new ArrayList<String>());
					textView.setAdapter(myAdapter);
				}
				// Suppression lasts for one text change only.
				enablePopup = true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Only this handle is closed here; a running lookup closes it when done. The adapters open
		// and close their own.
		sqliteDB.close();
		super.onDestroy();
	}

	// Processes the result of the voice search
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent results) {
		super.onActivityResult(requestCode, resultCode, results);

		// Matches the request code used in sendRecognizeIntent, so only speech results are
		// handled.
		if (requestCode == SPEECH_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				//Set the result in the edit box
				ArrayList<String> thingsYouSaid = results.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first recognized phrase is used.
				textView.setText(thingsYouSaid.get(0));            

			} else {
				// Failure in Speech Recognition
				Log.d(TAG, "result NOT ok");
			}
		}
	}

	/**
	 * True when every element of subset is in superset. An empty subset gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	private void sendRecognizeIntent() {

		// Launches the Google Voice Recognition Panel for speech
		Intent recognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);        
		recognize.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);        
		recognize.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say the magic word");

		// specifies the maximum number of results to return.
		recognize.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,100);        
		try
		{
			startActivityForResult(recognize, SPEECH_REQUEST_CODE);
		}
		catch (ActivityNotFoundException a)
		{
			// Thrown when no installed app handles ACTION_RECOGNIZE_SPEECH.
			Toast.makeText(getApplicationContext(),"Opps! Your device doesn't support Speech to Text",Toast.LENGTH_SHORT).show();
		}
	}

	// Enables the speak button once text-to-speech is initialised, otherwise closes the activity
	@Override
	public void onInit(int status) {
		if (status==TextToSpeech.SUCCESS)
		{
			speak.setEnabled(true);
		}
		else
		{
			finish();
		}
	}



	/**
	 * One row per suggested word. Tapping a row looks up its meaning and records it in history.
	 */
	class DropDownAdapter extends ArrayAdapter<String> {

		Context context;
		SQLiteDatabase sqliteDB;
		ArrayList<String> data;

		public DropDownAdapter(final Context context, SQLiteDatabase sqliteDB, ArrayList<String> data) {
			super(context, R.layout.list_item_item, data);
			this.context = context;
			this.sqliteDB = sqliteDB;
			this.data = data;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.list_item_item, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.item_text);

			textView.setText(data.get(position));
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A new word is about to be shown, so the bookmark icon returns to its
					// not-done state.
					bookmarkIt.setImageResource(R.drawable.icon_bookmark);

					// The lookup and history write run off the main thread. View updates are
					// posted back with runOnUiThread because views may only be changed on the main
					// thread. The lookup holds its own reference to the database, so closing the
					// screen's handle in onDestroy does not close it under the lookup.
					sqliteDB.acquireReference();
					new Thread(new Runnable() {

						@Override
						public void run() {
							final String meaning;
							final String word;
							// Single quotes are doubled so a word like don't stays inside the SQL
							// literal as 'don''t'.
							Cursor c = sqliteDB.rawQuery("SELECT meaning,world FROM TABLE1 WHERE world='"+data.get(position).replace("'", "''")+"'", null);
							c.moveToFirst();
							meaning = c.getString(0);
							myMeaning=meaning;
							word = c.getString(1);
							myWord =word;
							c.close();
							sqliteDB.releaseReference();

							// Keep the history limited by dropping the oldest entry
							DbAdapterHistory db=new DbAdapterHistory(getApplicationContext());
							db.open();
							// With more than 50 rows, the oldest is dropped before adding. For
							// example, 50 rows grow to 51, and 51 rows stay at 51, so history
							// never exceeds 51 entries.
							if(db.fetchAllTasks().size()>50)
							{
								db.deleteOldestTask();
								db.addTask(new OneRecord(word, meaning));
							}
							else
							{
								db.addTask(new OneRecord(word, meaning));
							}
							db.close();

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AutoCompleteTextView textView = (AutoCompleteTextView)findViewById(R.id.searchbox);
									TextView textv = (TextView)findViewById(R.id.passage);
									textv.setText(meaning);
									enablePopup = false;
									textView.setText(data.get(position));
									textView.dismissDropDown();
								}
							});

						}
					}).start();
				}
			});
			return rowView;
		}
	}
}
