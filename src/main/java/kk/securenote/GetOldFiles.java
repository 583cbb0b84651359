/*
 * Registers note files already sitting in the notes folder. getFiles lists the folder's entry
 * names, creating the folder first so that a new folder gives an empty list. insertOldFilesToDB
 * then adds one notesdata row per name, with every row sharing one timestamp.
 */
package kk.securenote;

import android.content.ContentValues;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import kk.securenote.utility.DBCommunicator;

public class GetOldFiles {
	public GetOldFiles() {
	}
	public ArrayList<String> getFiles(String system_path) {
		File f = new File(system_path);
		f.mkdirs();
		String[] files = f.list();
		// File.list returns null when the path is not a readable directory; an empty array lets
		// the loop run zero times.
		if(files == null) {
			files = new String[0];
		}
		System.out.println(files.length);
		ArrayList<String> fileList = new ArrayList<String>();
		for(String file:files) {
			fileList.add(file);
		}
		return fileList;
	}
	public void insertOldFilesToDB(ArrayList<String> filepaths, DBCommunicator dbcom, String systempath){
		String c_date;
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		Date date = new Date();
		c_date=dateFormat.format(date);
		for(String s:filepaths) {
			File f = new File(s);
			String name = f.getName();
			// Title is the file name without its extension
			int dot = name.lastIndexOf(".");
			ContentValues cv = new ContentValues();
			// The names are relative, so the folder path is put in front to form the stored file
			// path.
			cv.put("filepath",  systempath+"/"+s);
			// "shopping.list.txt" gives the title "shopping.list", while a name with no dot is
			// used whole.
			cv.put("title", dot >= 0 ? name.substring(0, dot) : name);
			cv.put("dateandtime",  c_date);			
			dbcom.insertvalues(cv, "notesdata");
			System.out.println(s);
		}
	}
}
