/*
 * Checks screens reached from the list: settings that change how the editor shows text, the info
 * dialog loading a bundled help page, and a rate prompt counted across app starts. Moves between
 * activities go through openNext and backToList, which pause and restart the one list controller.
 */
package kk.securenote;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings, the info page and the rate prompt. */
public class ScreensTest extends AppTest
{
	@Test
	public void settingsChangeTheEditorsFontAndPaper() throws Exception
	{
		NotesListPage page = startApp();
		EditorPage editor = newNote(page);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.notes).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.ruled_notes).getVisibility());
		// By default the plain notes field shows at text size 18 and the ruled field is hidden.
		assertEquals(18f, ((EditText) editor.findViewById(R.id.notes)).getTextSize(), 0.01f);
		click(editor, R.id.cancel_but);
		page = backToList(editor);

		menu(page, "Settings");
		SettingsPage settings = openNext(page, SettingsPage.class);
		((ListPreference) settings.findPreference("fontsize")).setValue("30");
		((CheckBoxPreference) settings.findPreference("isRuledText")).setChecked(true);
		// finish is called so that the isFinishing check in backToList holds.
		settings.finish();
		page = backToList(settings);

		// A new editor reads the saved preferences: ruled field shown, plain one gone, size 30.
		editor = newNote(page);
		assertEquals(View.GONE, editor.findViewById(R.id.notes).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.ruled_notes).getVisibility());
		assertEquals(30f, ((EditText) editor.findViewById(R.id.ruled_notes)).getTextSize(), 0.01f);
	}

	@Test
	public void infoShowsTheHelpPage() throws Exception
	{
		NotesListPage page = startApp();
		click(page, R.id.info_but);
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		assertEquals("Info", shadowOf(info).getTitle().toString());
		WebView web = (WebView) info.findViewById(R.id.web1);
		assertEquals("file:///android_asset/securenote.html", shadowOf(web).getLastLoadedUrl());
		InputStream html = page.getAssets().open("securenote.html");
		// The help asset must exist and be non-empty, not just be named in the URL.
		assertTrue(html.read() > 0);
		html.close();
	}

	/** Starts the app this many times and returns the last start. */
	NotesListPage starts(int count) throws Exception
	{
		NotesListPage page = null;
		for(int i = 0; i < count; i++)
		{
			// Clearing the latest alert before each start makes alert() null unless that start
			// itself showed one.
			ShadowAlertDialog.reset();
			page = startApp();
		}
		return page;
	}

	@Test
	public void ratePromptComesAtTheFifthStart() throws Exception
	{
		// Four starts bring no prompt; the fifth asks whether to rate.
		starts(4);
		assertNull(alert());
		NotesListPage page = starts(1);
		assertEquals("Do you want to rate this App?", shadowOf(alert()).getMessage().toString());
		answer(BUTTON_NEGATIVE);
		// After declining, nothing comes for four more starts, and the fifth prompts again.
		starts(4);
		assertNull(alert());
		page = starts(1);
		answer(BUTTON_POSITIVE);
		Intent market = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Accepting opens the store listing for this package.
		assertEquals("market://details?id=kk.securenote", market.getDataString());
		// After acceptance, none of six further starts prompts.
		starts(6);
		assertNull(alert());
	}
}
