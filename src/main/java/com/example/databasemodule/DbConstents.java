/*
 * Holds the names of the second database file, its two tables and their shared columns, used by
 * both adapters and SQliteHelper.
 */
package com.example.databasemodule;

public class DbConstents {

	public static final String dbName = "BookMarksAndHistor";
	public static final String bookMarksTable = "TABLE1";
	public static final String historyTable = "History";
	public static final String colID = "_id";
	public static final String colWord = "world";
	public static final String colMeaning = "meaning";
}
