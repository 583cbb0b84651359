package kk.securenote;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings of the editor: font size and ruled paper, kept in the default shared preferences.
 */
public class SettingsPage extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
