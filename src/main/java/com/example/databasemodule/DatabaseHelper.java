/*
 * Provides a prebuilt SQLite database shipped in the app's assets. The constructor checks whether
 * the file already exists in the app's database folder. If it does, the constructor opens the file
 * read-write into myDataBase. If not, createdatabase has the helper create an empty file, and
 * copydatabase then overwrites that file with the asset bytes. onCreate and onUpgrade are empty,
 * so the schema and data come only from the copied asset.
 */
package com.example.databasemodule;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper{
	//The application's database folder, taken from the context.
	private String DB_PATH;
	private static String DB_NAME ="BLib.db";
	public SQLiteDatabase myDataBase; 
	private Context mycontext;
	public DatabaseHelper(Context context) throws IOException{

		super(context,DB_NAME,null,1);
		this.mycontext=context;
		// Appending "/" to the parent folder makes DB_PATH + DB_NAME the same file the helper
		// itself opens through getReadableDatabase.
		DB_PATH=context.getDatabasePath(DB_NAME).getParent()+"/";
		boolean dbexist=checkdatabase();
		if(dbexist)
		{
			opendatabase();
		}
		else
		{
			System.out.println("Database doesn't exist");
			// On this path myDataBase stays null until opendatabase is called, and close allows
			// for that.
			createdatabase();
		}
	}
	public void createdatabase() throws IOException
	{

		boolean dbexist=checkdatabase();
		if(!dbexist)
		{
			// Creates the database folder and an empty file at the target path so the copy below
			// has somewhere to write. The copy then replaces that file's contents.
			this.getReadableDatabase();
			try {
				copydatabase();
			} catch (IOException e) {
				// The IOException becomes an unchecked Error, so callers that catch only
				// IOException do not see it.
				throw new Error("Error copying database");
			}

		}
	}
	private boolean checkdatabase()
	{
		boolean checkdb=false;
		try
		{
			String myPath=DB_PATH + DB_NAME;
			File dbfile=new File(myPath);
			// Only the file's presence is checked. An existing file of any content counts as
			// present and is not copied again.
			checkdb=dbfile.exists();
		}
		catch(SQLiteException e)
		{
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}
	private void copydatabase() throws IOException {
		String databaseFilename = DB_PATH +DB_NAME;
		File newlyAssembled = new File(databaseFilename);
		Log.v("SpanishProjetc", "newlyAssembled: " + newlyAssembled);

		// The array length sets how many asset parts are read, in order. With length 1 only
		// databases/part1.db is opened; with length 3, part1, part2 and part3 would be joined into
		// one file.
		InputStream[] dbFileParts = new InputStream[1];
		BufferedInputStream[] bArray = new BufferedInputStream[1];

		FileOutputStream fosAssembled = null;
		BufferedOutputStream bosAssembled = null;
		try {
			AssetManager am = mycontext.getResources().getAssets();
			for(int i=0;i<dbFileParts.length;i++) {
				String part = "databases/part" + (i+1) + ".db"; //parts should be named as part1, part2, part3, ...
				dbFileParts[i] = am.open(part);
				bArray[i] = new BufferedInputStream(dbFileParts[i]);    
			}

			fosAssembled = new FileOutputStream(newlyAssembled);
			bosAssembled = new BufferedOutputStream(fosAssembled);    

			byte[] buffer = new byte[1024];
			int len = 0;

			for( int i=0;i<dbFileParts.length;i++) {
				// Only len bytes are written because the last read can be short. A 2500-byte part
				// is written as 1024, 1024 and 452 bytes.
				while((len = bArray[i].read(buffer,0,buffer.length))!=-1) {
					bosAssembled.write(buffer, 0, len);
				}    

				bosAssembled.flush();
				Log.v("SpanishProjetc", "Wrote InputStream[" + i + "] successfully");
			}

			Log.v("SpanishProjetc", "Assembling Succeeded!");
		}    catch (Exception e) {
			Log.v("SpanishProjetc", "Assembling FAILED...");
			// No partial file is left, so the next start copies again.
			SQLiteDatabase.deleteDatabase(newlyAssembled);
			throw e;
		    } finally{
			    for( int i=0;i<dbFileParts.length;i++) {
				try { if (dbFileParts[i] != null) dbFileParts[i].close(); } catch (Exception e) { }
				try { if (bArray[i] != null) bArray[i].close(); } catch (Exception e) { }
			    }

			    if (fosAssembled != null)
				try { fosAssembled.close(); } catch (Exception e) { }
			    if (bosAssembled != null)
				try { bosAssembled.close(); } catch (Exception e) { }
		    }   

	}
	public void opendatabase() throws SQLException 
	{
		String path=DB_PATH+DB_NAME;
		myDataBase=SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
	}
	@Override
	public synchronized void close() {
		if(myDataBase!=null)
			myDataBase.close();
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
