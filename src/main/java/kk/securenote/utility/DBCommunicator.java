/*
 * Wraps a SQLite database "securenotepad" that holds note metadata (path, title, date) and a login
 * table. Each insert, delete or update opens a writable handle, runs one statement, closes it and
 * logs any exception instead of throwing.
 */
package kk.securenote.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCommunicator
{
	public DBhelper dbhelper;

	public class DBhelper extends SQLiteOpenHelper 
	{

		public DBhelper(Context context) 
		{
			super(context, "securenotepad", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Neither table has a key or unique column, so repeated inserts of one filepath create
			// duplicate rows.
			db.execSQL("create table if not exists notesdata(filepath text ,title text ,dateandtime text);");
			db.execSQL("create table if not exists noteslogin(password text);");
		}

		/**
		 * This is empty, so if the version passed to super is raised, existing tables keep their
		 * old schema.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
		}

	}

	public DBCommunicator(Context con)
	{
		dbhelper=new DBhelper(con);
	}

	public void insertvalues(ContentValues conval, String tablename) 
	{
		try
		{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			db.insert(tablename, null, conval);
			db.close();
		} catch (Exception e) 
		{
			Log.i("DB Error", e.toString());
		}
	}

	/**
	 * With a null where clause, every row in the table is removed.
	 */
	public void deleteTable(String tablename) 
	{
		try
		{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			db.delete(tablename, null, null);
			db.close();
		} catch (Exception e) {
			Log.i("DB Error", e.toString());
		}
	}
	
	public void deleteTable(String tablename,String filepath) 
	{
		try
		{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			// String.valueOf on a null filepath gives "null", so only rows whose filepath text is
			// "null" match.
			db.delete(tablename, "filepath=?", new String[] { String.valueOf(filepath) });
			db.close();
		} catch (Exception e) {
			Log.i("DB Error", e.toString());
		}
	}

	public void updateValues(ContentValues conval, String tablename,String filepath) 
	{
		try
		{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			db.update(tablename, conval, "filepath=?", new String[] { String.valueOf(filepath) });
			db.close();
		} catch (Exception e) {
			Log.i("DB Error", e.toString());
		}
	}
	
	/**
	 * With no where clause, every row is updated, e.g. all rows of noteslogin at once.
	 */
	public void updateValues(ContentValues conval, String tablename) 
	{
		try
		{
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			db.update(tablename, conval, null,null);
			db.close();
		} catch (Exception e) {
			Log.i("DB Error", e.toString());
		}
	}

}
