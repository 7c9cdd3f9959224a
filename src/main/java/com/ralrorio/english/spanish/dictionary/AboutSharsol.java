/*
 * Shows the about text from a string resource in a single TextView built in code, with no layout
 * file.
 */
package com.ralrorio.english.spanish.dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About page: tells what the app is.
 */
public class AboutSharsol extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setText(R.string.about_text);
		setContentView(about);
	}
}
