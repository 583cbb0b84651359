/*
 * Reads the rows of the notesdata table through the DBCommunicator's readable database and turns
 * each into a NotesListBean. Column 0 becomes the file path, column 1 the title and column 2 the
 * date.
 */
package kk.backup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import kk.securenote.NotesListBean;
import kk.securenote.utility.DBCommunicator;

import org.apache.commons.lang.WordUtils;

public class BackupAndRestore {
	
	public BackupAndRestore() {
	}
	
	public void doBackup(DBCommunicator dbcom) {
		
	}
	
	private void getListData(DBCommunicator dbcom) {
		ArrayList<NotesListBean> listData=new ArrayList<NotesListBean>();
		SQLiteDatabase db = dbcom.dbhelper.getReadableDatabase();
		listData.clear();
		try {		
			Cursor c = db.rawQuery("select * from notesdata", null);
			// The count is checked first because reading from an empty cursor would throw; with
			// zero rows nothing is added.
			if(c.getCount()>0) {
				c.moveToFirst();
				do {
					NotesListBean bean = new NotesListBean();
					bean.setFilepath(c.getString(0));
					String title = c.getString(1);
					// WordUtils.capitalize upper-cases the first letter of each
					// whitespace-separated word, e.g. "my note" becomes "My Note".
					title = WordUtils.capitalize(title);		
					bean.setTitle(title);
					bean.setDatetime(c.getString(2));
					listData.add(bean);
				} while(c.moveToNext());
			}
			c.close();
			db.close();
		} catch(Exception e) {
			Log.i("Error", e.toString());
		}
	}

}
