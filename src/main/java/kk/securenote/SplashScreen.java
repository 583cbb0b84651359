/*
 * Shows the splash layout, records system_path as a .securenotes folder under external storage in
 * the "kk" preferences, then, after waiting about half a second on a background thread, finishes
 * itself and starts NotesListPage, which reads system_path from those preferences to find existing
 * note files.
 */
package kk.securenote;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

public class SplashScreen extends Activity
{
	Thread t1;
	SharedPreferences prefs;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.splashxml);
    	prefs=getSharedPreferences("kk",MODE_PRIVATE);
		
		prefs.edit().
		putString("system_path",(Environment.getExternalStorageDirectory().toString()+"/.securenotes")).commit();
    	t1=new Thread()
    	{
    		@Override
    		public void run()
    		{
    			try
    			{
    				synchronized(this)
    				{
    					wait(500);
    				}
    			}
    			catch(Exception e)
    			{
    				
    			}
    			finish();
    			Intent in=new Intent();
    			in.setClass(SplashScreen.this, NotesListPage.class);
    			startActivity(in);
    		}
    	};
    	t1.start();
    }
}
