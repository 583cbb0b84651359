package kk.securenote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.google.ads.AdRequest;

import org.junit.Test;

/** The start of the app: launcher, splash screen, the empty notes list. */
public class LaunchTest extends AppTest
{
	@Test
	public void splashScreenOpensTheEmptyNotesList() throws Exception
	{
		NotesListPage page = startApp();
		assertEquals(Environment.getExternalStorageDirectory() + "/.securenotes",
				page.getSharedPreferences("kk", Context.MODE_PRIVATE).getString("system_path", null));
		assertEquals(View.VISIBLE, page.findViewById(R.id.empty_txt).getVisibility());
		assertEquals(0, rows(page).size());
		assertTrue(page.findViewById(R.id.adView).getTag() instanceof AdRequest);
	}

	@Test
	public void notesFolderThatCannotBeListedStillOpensTheList() throws Exception
	{
		// storage without the notes folder: a plain file stands where the folder goes
		notesFolder().createNewFile();
		NotesListPage page = startApp();
		assertEquals(View.VISIBLE, page.findViewById(R.id.empty_txt).getVisibility());
	}
}
