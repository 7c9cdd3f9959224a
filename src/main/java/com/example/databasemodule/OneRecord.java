package com.example.databasemodule;

/**
 * One row of the bookmarks or history table: _id, word and meaning.
 */
public class OneRecord {
	private int id;
	private String word;
	private String meaning;

	public OneRecord(String word, String meaning) {
		this.word = word;
		this.meaning = meaning;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
}
