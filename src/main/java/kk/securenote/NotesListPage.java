/*
 * Shows the notes stored in the notesdata table as a list, after first adding to that table any
 * note file found under the stored system_path whose name the table does not already hold. When
 * noteslogin has a row, onCreate hides the list behind a password dialog and go_but shows it again
 * once the password matches; otherwise the list is filled at once, and it is refilled on every
 * onStart. refreshList reads rows through getListData, ordered by title or dateandtime according
 * to sortType, and the long-click, menu and password handlers change the database before calling
 * refreshList or opening EditorPage. getPasswordFromDB both reports whether a password exists and
 * loads Common.password, so every handler that compares against Common.password depends on it
 * having run first.
 */
package kk.securenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import kk.securenote.utility.Common;
import kk.securenote.utility.DBCommunicator;

import org.apache.commons.lang.WordUtils;

/**
 * The class will be responsible for displaying list of notes and its managements. 
 * First this class will populate all the notes files which are in storage to DB.
 */
public class NotesListPage extends Activity 
{	
	ListView list;
	Button new_note,info_but;
	DBCommunicator dbcom;
	TextView no_notes;
	NotesListAdapter adapter;
	ConformPasswordDialog pd;
	/**
	 * sd backs the Set Password dialog and ssd the Password Check dialog; set_but and
	 * pwd_next_click read their fields directly, so each must be assigned before its dialog is
	 * shown.
	 */
	SetPasswordDialog sd,ssd;
	int sortType=0;//0-name , 1-date
	/**
	 * sortIndicator is the sort actually applied and preselected in the sort dialog, while
	 * sortType holds the pending choice until Sort or dismissal settles it.
	 */
	int sortIndicator =0;
	GetOldFiles oldFiles;
	/**
	 * Cleared and refilled by getListData on each refresh; list positions index straight into it
	 * in both click listeners.
	 */
	ArrayList<NotesListBean> listData=new ArrayList<NotesListBean>();
	/**
	 * Holds only the last path component of each filepath in notesdata, so onCreate can match it
	 * against the file list gathered from storage.
	 */
	ArrayList<String> allFileNames=new ArrayList<String>();
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noteslistpage);
        
        // This is the same "kk" preferences file that SplashScreen writes system_path into before
        // starting this activity.
        prefs=getSharedPreferences("kk",MODE_PRIVATE);
        
        new_note=(Button) findViewById(R.id.new_notes);
        new_note.setOnClickListener(new new_note_click());
        
        info_but=(Button) findViewById(R.id.info_but);
        info_but.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				new InfoDialog(NotesListPage.this);
			}
		});
        
        list=(ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new list_click());
        list.setOnItemLongClickListener(new list_long_click());
        
        no_notes=(TextView) findViewById(R.id.empty_txt);
        
        adView = (AdView)this.findViewById(R.id.adView);  
        AdRequest adRequest = new AdRequest();  
        adView.loadAd(adRequest); 
        
        //Adding all the files which are in storage to DB
        oldFiles=new GetOldFiles();
        dbcom=new DBCommunicator(this);
        // Needs dbcom, so it must follow its construction.
        getAllFileNamesFromDB();
        ArrayList<String> files=oldFiles.getFiles(prefs.getString("system_path", ""));
        // Files already named in notesdata are dropped so that only new ones are inserted; e.g. if
        // storage holds a.txt and b.txt and the table names a.txt, only b.txt is passed on.
        for(String s:allFileNames)
        {
        	if(files.contains(s))
        		files.remove(s);
        }
        if(files.size()>0)
        {
        	oldFiles.insertOldFilesToDB(files,dbcom,prefs.getString("system_path", ""));
        }
        System.out.println(files.toString());
        //if password is set it will enter into password management 
        if(getPasswordFromDB())
    		setPassword();
    	else
    		refreshList();
        
        // Runs on every creation of this activity, so each launch advances the rating counter kept
        // in preferences.
        manualRating();
    }
    
    //collects the names of all files stored in DB into allFileNames
    private void getAllFileNamesFromDB()
    { 
    	// Reads every filepath in notesdata; any query failure is only logged and leaves
    	// allFileNames with whatever was added before it.
    	SQLiteDatabase db=dbcom.dbhelper.getReadableDatabase();
    	allFileNames.clear();
    	try
    	{
    		Cursor c=db.rawQuery("select filepath from notesdata", null);
    		// The count check keeps moveToFirst off an empty result, which leaves the list empty.
    		if(c.getCount()>0)
    		{
    			c.moveToFirst();
    			do
    			{
    				allFileNames.add(new File(c.getString(0)).getName());
    			}while(c.moveToNext());
    		}
    		c.close();
    		db.close();
    	}
        catch (Exception e)
        {
			Log.i("Error",e.toString());
		}
    }
    /**
     * Refills the list each time the activity becomes visible, so changes made in EditorPage
     * appear on return.
     */
    @Override
    protected void onStart() 
    {
    	super.onStart();
    	refreshList();
    }
    
    /**
     * Rebuilt before each display so the first item follows the current noteslogin state: id 2
     * Remove Password when a password exists and id 1 Set Password otherwise, with ids 3 Sort and
     * 4 Settings in both cases.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
    	menu.clear();
    	if(getPasswordFromDB())
		{
			menu.add(0, 2, 1,"Remove Password");
			menu.add(0, 3,2,"Sort");
			menu.add(0,4,3,"Settings");
		}
		else
		{
			menu.add(0, 1, 1,"Set Password");
			menu.add(0,3,2,"Sort");
			menu.add(0,4,3,"Settings");
		}
		return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Builds the same items as onPrepareOptionsMenu for the first display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	menu.clear();
    	if(getPasswordFromDB())
		{
			menu.add(0, 2, 1,"Remove Password");
			menu.add(0, 3,2,"Sort");
			menu.add(0,4,3,"Settings");
		}
		else
		{
			menu.add(0, 1, 1,"Set Password");
			menu.add(0,3,2,"Sort");
			menu.add(0,4,3,"Settings");
		}
		return super.onCreateOptionsMenu(menu);
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Stays true for ids 1 to 3; only id 4 and unknown ids return the superclass result.
		boolean handled=true;
		switch (item.getItemId()) 
		{
		case 1:
			sd=new SetPasswordDialog(NotesListPage.this,"Set Password","Set",new set_but());
			sd.show();
			break;
		case 2:
			// Re-reading noteslogin also refreshes Common.password, which pwd_next_click compares
			// against; t2 is hidden because only one entry is needed.
			if(getPasswordFromDB())
			{
				ssd=new SetPasswordDialog(NotesListPage.this,"Password Check","Next",new pwd_next_click());
				ssd.t2.setVisibility(View.GONE);
				ssd.show();
			}
			break;
		case 3:
			final CharSequence[] items = {"Name","Date"};
			AlertDialog.Builder builder = new AlertDialog.Builder(NotesListPage.this);
			builder.setTitle("Select to sort");
			// The checked row starts at sortIndicator, so the dialog shows the sort in effect;
			// tapping a row changes only sortType.
			builder.setSingleChoiceItems(items, sortIndicator, new DialogInterface.OnClickListener()
			{
			    public void onClick(DialogInterface dialog, int item) 
			    {
					if(item==0)
						sortType=0;
					else
						sortType=1;
			    }
			});
			builder.setPositiveButton("Sort", new DialogInterface.OnClickListener()		{
				// Either branch commits sortType into sortIndicator and reloads; e.g. choosing
				// Date then Sort sets both to 1 and orders rows by dateandtime.
				public void onClick(DialogInterface dialog, int id) 	{
					if(sortType==0)
					{
						sortIndicator=0;
						refreshList();
					}
					else
					{
						sortIndicator=1;
						refreshList();
					}
				}
			});
			builder.setNegativeButton("Cancel", null);
			AlertDialog alert1 = builder.create();
			// A choice that is not sorted by (Cancel or Back) is dropped
			alert1.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					sortType=sortIndicator;
				}
			});
			alert1.show();
			break;
			
		case 4:
			Intent in=new Intent(NotesListPage.this, SettingsPage.class);
			startActivity(in);
			//falls through to the default handling
		default:
			handled=super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
    
	
	//After pressing next button on PasswordDialog in first menu it checks for password and allows for the removal of the password.
	class pwd_next_click implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// An empty entry is refused before any comparison; a match closes this dialog and
			// moves on to a Yes/No confirmation rather than removing the password at once.
			if(ssd.t1.getText().toString().length()!=0 && ssd.t1.getText().toString().equals(Common.password))
			{
				ssd.dismiss();
				removePassword();
			}
			else
			{
				Toast.makeText(NotesListPage.this, "Incorrect password", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	//On pressing set button on first menu sd (SetPasswordDialog) fires this event
	class set_but implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Both fields must be non-empty and match exactly; on a match noteslogin is cleared
			// with deleteTable before the new row is inserted.
			if(sd.t1.getText().toString().length()!=0 && sd.t2.getText().toString().length()!=0)
			{
				if(sd.t1.getText().toString().equals(sd.t2.getText().toString()))
				{
					dbcom.deleteTable("noteslogin");
					ContentValues cv=new ContentValues();
					cv.put("password", sd.t1.getText().toString());
					dbcom.insertvalues(cv, "noteslogin");
					sd.dismiss();
					Toast.makeText(NotesListPage.this, "Password Saved", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(NotesListPage.this, "Password miss match",Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(NotesListPage.this, "Enter password", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	//It deletes the password and its associated entry from database.
	private void removePassword()
	{
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setTitle("Warning");
		alert.setMessage("Do you want to remove password?");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Once noteslogin has no row, getPasswordFromDB returns false, so the next launch
				// skips the password dialog and the menu offers Set Password.
				dbcom.deleteTable("noteslogin");
				Toast.makeText(NotesListPage.this, "Password Removed", Toast.LENGTH_LONG).show();
			}
		});
		alert.setNegativeButton("No", null);
		alert.show();
	}

	/* get the notes data from the DB and store it to Arraylist listData.
	 * sorttext contains the column name.
	 */
	private void getListData(String sorttext)
	{
		// sorttext goes straight into the ORDER BY clause, so it must be a column name;
		// refreshList passes only title or dateandtime.
		SQLiteDatabase db=dbcom.dbhelper.getReadableDatabase();
		listData.clear();
		try 
		{
			Cursor c=db.rawQuery("select * from notesdata order by "+sorttext, null);
			if(c.getCount()>0)
			{
				c.moveToFirst();
				do
				{
					// Columns are read by position: 0 is the file path, 1 the title (each word
					// capitalized, e.g. "my shopping list" becomes "My Shopping List") and 2 the
					// date and time.
					NotesListBean bean=new NotesListBean();
					bean.setFilepath(c.getString(0));
					bean.setTitle(WordUtils.capitalize(c.getString(1)));
					bean.setDatetime(c.getString(2));
					listData.add(bean);
				}while(c.moveToNext());
			}
			c.close();
			db.close();
		} 
		catch (Exception e) 
		{
			Log.i("Error",e.toString());
		}
	}
	
	//correspondingly based on sort type (based on date & time or name) it sort the list values.
	//Also displays list of notes or display message when no notes is found
	private void refreshList()
	{
		if(sortType==0)
			getListData("title");
		else
			getListData("dateandtime");
		
		// A new adapter is set in both branches so an emptied list also drops its old rows;
		// no_notes is brought forward when there is nothing to show.
		if(listData.size()==0)
		{
			no_notes.setVisibility(View.VISIBLE);
			no_notes.bringToFront();
			adapter=new NotesListAdapter(this, listData);
			list.setAdapter(adapter);
		}
		else
		{
			no_notes.setVisibility(View.INVISIBLE);
			adapter=new NotesListAdapter(this, listData);
			list.setAdapter(adapter);
			list.bringToFront();
		}
	}
	
	//Open the editor with appropriate filename, data.
	class new_note_click implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Starts EditorPage with no notes extra, whereas list_click passes the chosen bean.
			Intent in=new Intent(NotesListPage.this,EditorPage.class);
			startActivity(in);
		}
	}
	
	//On long click on list item it will pop up options like rename & delete. remove the file from the filestorage depending on what u choose.
	class list_long_click implements AdapterView.OnItemLongClickListener
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) 
		{
			// Taking the bean now keeps it fixed even if listData is refilled while the dialog is
			// open.
			final NotesListBean bean=listData.get(position);
			final CharSequence[] items = {"Rename","Delete"};
	        AlertDialog.Builder builder = new AlertDialog.Builder(NotesListPage.this);
	        builder.setTitle("Make your selection");
	        builder.setItems(items, new DialogInterface.OnClickListener() 
	        {
	            public void onClick(DialogInterface dialog, int item) 
	            {
	               Log.i("select", items[item].toString());
	               // doLongClick compares these label strings, so the labels here and there must
	               // stay identical.
	               doLongClick(items[item].toString(),bean);
	            }
	        });
	        AlertDialog alert = builder.create();
	        alert.show();
			return true;
		}
	}
	
	/* This function is invoked from the long click listener on the list items.
	 * click is either Delete or Rename
	 * bean is the respective data of the notes it contains filname, title, datetime.
	 */
	private void doLongClick(String click, final NotesListBean bean)
	{
		if(click.equals("Delete"))
		{
			AlertDialog.Builder alert=new AlertDialog.Builder(this);
			alert.setTitle("Warning");
			alert.setMessage("Are you sure? you want to delete "+bean.getTitle()+"?");
			alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dbcom.deleteTable("notesdata", bean.getFilepath());//first remove from db
					// refreshList reads only notesdata, so the note leaves the list once its row
					// is gone, whatever delete returns.
					new File(bean.getFilepath()).delete();
					refreshList();
				}
			});
			alert.setNegativeButton("No", null);
			alert.show();
		}
		else if(click.equals("Rename"))
		{
			final EditText input = new EditText(this);
			new AlertDialog.Builder(this)
			.setTitle("Enter new name")
			.setView(input)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
			{
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                    String rename_txt = input.getText().toString();
                    // Empty input does nothing; otherwise only the title column of this file's row
                    // changes, capitalized the same way getListData shows it.
                    if(rename_txt.length()!=0)
                    {
                    	ContentValues cv=new ContentValues();
                    	cv.put("title", WordUtils.capitalize(rename_txt));
                    	dbcom.updateValues(cv,"notesdata", bean.getFilepath());
                    	refreshList();
                    }
                }
            })
            .setNegativeButton("Cancel", null)
            .show();
		}
	}
	
	/**
	 * Returns true when noteslogin has any row, copying column 0 of the first row into
	 * Common.password; on an empty table or an error it returns false and leaves Common.password
	 * unchanged.
	 */
	private boolean getPasswordFromDB()
	{
		SQLiteDatabase db=dbcom.dbhelper.getReadableDatabase();
		boolean state=false;
		try 
		{
			Cursor c=db.rawQuery("select * from noteslogin", null);
			if(c.getCount()>0)
			{
				c.moveToFirst();
				Common.password=c.getString(0);
				state=true;
			}
			c.close();
			db.close();
		}
		catch (Exception e) 
		{
			Log.i("Error",e.toString());
		}
		return state;
	}
	
	private void setPassword()
	{
		// The list stays hidden until go_but accepts the password and makes it visible.
		list.setVisibility(View.INVISIBLE);
		pd=new ConformPasswordDialog(NotesListPage.this,"Enter password","Go",new go_but());
		pd.show();
	}
	
	//Checks the entered password against the stored one and shows the list when it matches.
	class go_but implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			if(pd.t1.getText().toString().length()!=0)
			{
				// refreshList runs before the list is shown, so it appears with current data in
				// the chosen order.
				if(pd.t1.getText().toString().equals(Common.password))
				{
					refreshList();
					pd.dismiss();
					list.setVisibility(View.VISIBLE);
				}
				else
				{
					Toast.makeText(NotesListPage.this, "Incorrect", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(NotesListPage.this, "Enter password", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	AdView adView;
	
	SharedPreferences prefs;
	/**
	 * value counts launches from 1 and each launch below 5 stores value+1, so launches one to four
	 * store 2, 3, 4 and 5 and the fifth, reading 5, asks; Not Now resets the count to 1, and Yes
	 * sets status so no prompt appears again.
	 */
	private void manualRating()
	{
		boolean status=prefs.getBoolean("status",false);
		
		if (status==false)
		{
		int a=prefs.getInt("value",1);
			
		if(a==5)
		{
			        	
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Do you want to rate this App?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
            {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	String appPackageName = getApplicationContext().getPackageName();
                    	// The market URI opens the store listing for this app's package;
                    	// FLAG_ACTIVITY_NO_HISTORY keeps that screen off the back stack.
                    	Intent marketIntent = new Intent (Intent.ACTION_VIEW,Uri.parse("market://details?id=" + appPackageName));
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        startActivity(marketIntent);
                        prefs.edit().putBoolean("status", true).commit();
                    }
            });
            
            dialog.setNegativeButton("Not Now", new DialogInterface.OnClickListener() 
            {
                    public void onClick(DialogInterface dialog, int which) 
                    {
                    	prefs.edit().putInt("value", 1).commit();
                    }
            });
            dialog.show();
        }
		else
		{
			int b=a+1;
		    prefs.edit().putInt("value", b).commit();
        }
      }
    }
	
	class list_click implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			// The whole bean travels as the notes extra, so NotesListBean must be a type an Intent
			// extra can carry.
			NotesListBean bean=listData.get(position);
			Intent in=new Intent(NotesListPage.this,EditorPage.class);
			in.putExtra("notes", bean);
			startActivity(in);
		}
	}
}
