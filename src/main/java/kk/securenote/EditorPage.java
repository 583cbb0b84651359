/*
 * An Activity for writing a new note or editing an existing one; the text is stored in an
 * encrypted file and the title and date in the notesdata table. onCreate shows either a plain or a
 * ruled text box, as set by the isRuledText preference. When the Intent carries a "notes" bean, it
 * decrypts that bean's file into the box and keeps the text in oldFileContent. Save runs SaveTask,
 * which writes and encrypts the file and inserts or updates the row before closing the screen.
 * Cancel and Back go through conformMethod, which asks before discarding unsaved text, and Share
 * hands the title and text to another app.
 */
package kk.securenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import kk.securenote.fileutils.DecryptReturnString;
import kk.securenote.fileutils.EncryptaFile;
import kk.securenote.fileutils.ReadFile;
import kk.securenote.fileutils.WriteFile;
import kk.securenote.utility.DBCommunicator;
import kk.securenote.utility.LinedEditText;

import org.apache.commons.lang.WordUtils;

public class EditorPage extends Activity {
	NotesListBean bean;
	EditText title;
	EditText notes;
	DBCommunicator dbcom;
	Button save_but,cancel_but,share_but;
	/**
	 * Stays true unless onCreate finds a "notes" extra; it decides between insert and update in
	 * SaveTask and which unsaved-change test conformMethod applies.
	 */
	boolean newfile=true;
	WriteFile wf;
	ReadFile rf;
	/**
	 * Folder for new note files, read from the "kk" preferences; it is an empty string if it was
	 * never stored.
	 */
	String system_path;
	SharedPreferences prefs,prefs1;
	AdView adView;
	LinedEditText ruled_notes;
	/**
	 * Decrypted text as it was when the note was opened, used to detect edits; it stays null for
	 * new notes, whose branch in conformMethod never reads it.
	 */
	String oldFileContent;
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editiorpage);
		dbcom = new DBCommunicator(this);	
		prefs=PreferenceManager.getDefaultSharedPreferences(EditorPage.this);
		prefs1=this.getSharedPreferences("kk",Context.MODE_PRIVATE);
		wf = new WriteFile();
		rf = new ReadFile();
		system_path=prefs1.getString("system_path","");
		title = (EditText)findViewById(R.id.title);
		notes = (EditText)findViewById(R.id.notes);
		notes.setTextSize(18);
		ruled_notes = (LinedEditText)findViewById(R.id.ruled_notes);
		ruled_notes.setTextSize(18);
		save_but=(Button)findViewById(R.id.save_but);
		save_but.setOnClickListener(new save_but_click());
		cancel_but=(Button)findViewById(R.id.cancel_but);
		cancel_but.setOnClickListener(new cancel_but_click());
		share_but=(Button)findViewById(R.id.share_but);
		share_but.setOnClickListener(new share_but_click());
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		// The font size is stored as a string. Values of 10 or less keep the 18 set above, so "8"
		// is ignored while "22" is applied, and non-numeric text makes parseInt throw.
		int fonts=Integer.parseInt(prefs.getString("fontsize", "18"));
		if(fonts>10) {
			notes.setTextSize(fonts);			
			ruled_notes.setTextSize(fonts);			
		}
		// Only one of the two boxes stays visible, and every later read of the note text checks
		// this same preference to pick it.
		if(prefs.getBoolean("isRuledText", false)) {
			notes.setVisibility(View.GONE);
		} else {
			ruled_notes.setVisibility(View.GONE);
		}
		if(getIntent().hasExtra("notes")) {
			newfile=false;
			bean = (NotesListBean) getIntent().getSerializableExtra("notes");
			title.setText(bean.getTitle());
			
			// A leading slash is added to the stored path, and the same key literal is passed to
			// EncryptaFile when saving.
			DecryptReturnString decrypt = new DecryptReturnString(new File("/"+bean.getFilepath()), "kalandarkalandar");
			
			String note = decrypt.getOutput();
			// A null result is kept as "" so that conformMethod can measure and compare it without
			// failing.
			oldFileContent = note == null ? "" : note;
			if(prefs.getBoolean("isRuledText", false)) {
				ruled_notes.setText(note);
			} else {
				notes.setText(note);
			}
		} else {
			newfile=true;			
		}	
	}
	@Override
	public void onBackPressed(){
	       conformMethod();
	}
	/**
	 * Saving is refused while either the title or the visible note box is empty.
	 */
	class save_but_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String note="";
			if(prefs.getBoolean("isRuledText", false)) {
				note = ruled_notes.getText().toString();
			} else {
				note = notes.getText().toString();
			}			
			if(title.getText().length()==0 || note.length()==0) {
				Toast.makeText(EditorPage.this, "Title or notes is empty", Toast.LENGTH_LONG).show();
			} else {
				new SaveTask().execute();
			}		    	
		}
	}
	/**
	 * Yes closes the editor without saving; No only dismisses the alert and leaves the editor
	 * open.
	 */
	private void showConformMsg() {
		android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(EditorPage.this);
	       alert.setTitle("Warning");
	       alert.setMessage("Do you want to delete without save this note?");
	       alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();		
				}
			});
	       alert.setNegativeButton("No",null);
	       alert.show();
	}
	
    class cancel_but_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			conformMethod();		    	 
		}
	}
    /**
     * Finishes at once unless there is text to keep. For a new note, that means both a title and a
     * body are filled. For an existing note, only the body is compared with oldFileContent.
     */
    private void conformMethod() {
    	 boolean finish=true;
 		String note="";
			if(prefs.getBoolean("isRuledText", false)) {
				note = ruled_notes.getText().toString();
			} else {
				note = notes.getText().toString();
			}	
    	 if(newfile) {
 			if(title.getText().length()!=0 && note.length()!=0) {
 				showConformMsg();
 				finish=false;
 			}
  	    } else {
  	    	Log.i("notes.getText()",""+note.length());
  	    	Log.i("oldFileContent",""+oldFileContent.length());
  	    	if(!note.equals(oldFileContent)) {
  	    		Log.i("true","true");
					showConformMsg();
					finish=false;
 			}
  	    }   
  	    if(finish)

  	    	finish();	
    }
    /**
     * Sends a plain-text ACTION_SEND through a chooser with the title as subject; if no app can
     * take it, a toast is shown instead.
     */
    class share_but_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String note="";
			if(prefs.getBoolean("isRuledText", false)) {
				note = ruled_notes.getText().toString();
			} else {
				note = notes.getText().toString();
			}	
			 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		        String mimeType = "text/plain";
		        emailIntent.setType(mimeType);      
		        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title.getText().toString());
		        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, note);
		        try {
		        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		        } catch (ActivityNotFoundException e) {
		            Toast.makeText(EditorPage.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		        }
		}
	}
   /**
    * Shows a progress dialog, does the file and database work on a background thread, then shows a
    * toast and finishes the Activity.
    */
   class SaveTask extends AsyncTask<Void, Void, Void> {
	   ProgressDialog progDialog;
	   @Override
	protected void onPreExecute() {
		super.onPreExecute();		
		progDialog=ProgressDialog.show(EditorPage.this, null, "Saving...");
	}
	@Override
	protected Void doInBackground(Void... params) {
		String note="";
		if(prefs.getBoolean("isRuledText", false)) {
			note = ruled_notes.getText().toString();
		} else {
			note = notes.getText().toString();
		}			
		// The current time in milliseconds names a new file, so a time of 12345 gives system_path
		// + "/12345.txt"; the displayed date uses the locale's date-time format.
		String c_time = ""+System.currentTimeMillis(); 
		String c_date;
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		Date date = new Date();
		c_date=dateFormat.format(date);
		if(newfile) {
	         // Saving to db
			ContentValues cv = new ContentValues();
			// The same path goes into the row and is used for the file, so the row can later
			// locate the file.
			cv.put("filepath",  system_path+"/"+c_time+".txt");
			String title1 = title.getText().toString();
			title1 = WordUtils.capitalize(title1);
			cv.put("title",title1);
			cv.put("dateandtime",  c_date);			
			dbcom.insertvalues(cv, "notesdata");
			// Saving to file
			new File(system_path).mkdirs();
			wf.WriteFileContent(system_path+"/"+c_time+".txt", note);	
			new EncryptaFile(new File(system_path+"/"+c_time+".txt"), "kalandarkalandar");
		} else {
			// update to db			
			ContentValues cv = new ContentValues();
			String title1 = title.getText().toString();
			title1 = WordUtils.capitalize(title1);	
			cv.put("title",title1);
			cv.put("dateandtime",  c_date);
			// An existing note keeps its file path, which selects the row to update; only the
			// title and date change.
			dbcom.updateValues(cv, "notesdata", bean.getFilepath());
			// update to file
			wf.WriteFileContent(bean.getFilepath(), note);
			new EncryptaFile(new File(bean.getFilepath()), "kalandarkalandar");
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Both branches finish the editor; only the toast text differs.
		if(newfile) {
			Toast.makeText(EditorPage.this, "Saved",Toast.LENGTH_LONG).show();
			finish();
		} else {
			Toast.makeText(EditorPage.this, "Updated",Toast.LENGTH_LONG).show();
			finish();
		}
		progDialog.dismiss();
	}	   
   }
}
