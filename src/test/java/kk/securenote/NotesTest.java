/*
 * Drives note workflows through the list and editor screens from app start, then checks both the
 * rows shown and the files on external storage, which proves encryption, in-place updates and
 * deletion. Two tests seed the table or the folder before starting, so the list must pick up data
 * that already exists.
 */
package kk.securenote;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.ads.AdRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import kk.securenote.utility.DBCommunicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Writing, opening, changing, sharing, renaming, deleting, listing and sorting notes. */
public class NotesTest extends AppTest
{
	/**
	 * Holds newlines and a non-ASCII letter, so a save-and-reopen round trip also checks line
	 * breaks and character encoding.
	 */
	static final String TEXT = "First line\nSecond line with ü\nthird";

	/**
	 * Fails unless the folder holds exactly one file, which after an update shows the note was
	 * rewritten, not added.
	 */
	File onlyNoteFile()
	{
		File[] files = notesFolder().listFiles();
		assertEquals(1, files.length);
		return files[0];
	}

	@Test
	public void newNoteIsSavedEncryptedAndListed() throws Exception
	{
		NotesListPage page = startApp();
		EditorPage editor = newNote(page);
		// loadAd keeps its request as the view's tag, so this proves the editor requested an ad.
		assertTrue(editor.findViewById(R.id.adView).getTag() instanceof AdRequest);
		page = save(editor, "my shopping list", TEXT);
		assertEquals("Saved", toast());
		File file = onlyNoteFile();
		// The file is named by digits alone plus .txt, not by the title typed.
		assertTrue(file.getName().matches("\\d+\\.txt"));
		byte[] stored = Files.readAllBytes(file.toPath());
		assertFalse(Arrays.equals(TEXT.getBytes(StandardCharsets.UTF_8), stored));
		// ISO-8859-1 decodes any byte, so plaintext of the first line would show up here if it
		// were stored.
		assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("First line"));
		assertEquals(1, rows(page).size());
		// The list shows the title with each word capitalised: my shopping list becomes My
		// Shopping List.
		assertEquals("My Shopping List", title(page, 0));
	}

	@Test
	public void emptyTitleOrTextIsNotSaved() throws Exception
	{
		NotesListPage page = startApp();
		EditorPage editor = newNote(page);
		type(editor, R.id.notes, "text without title");
		click(editor, R.id.save_but);
		assertEquals("Title or notes is empty", toast());
		type(editor, R.id.title, "title");
		type(editor, R.id.notes, "");
		click(editor, R.id.save_but);
		assertEquals("Title or notes is empty", toast());
		assertFalse(editor.isFinishing());
		assertEquals(0, notesFolder().list().length);
	}

	EditorPage openRow(NotesListPage page, int row)
	{
		ListView list = (ListView) page.findViewById(R.id.list);
		list.performItemClick(null, row, 0);
		return openNext(page, EditorPage.class);
	}

	@Test
	public void openedNoteShowsItsTextAndSavesChanges() throws Exception
	{
		NotesListPage page = save(newNote(startApp()), "diary", TEXT);
		EditorPage editor = openRow(page, 0);
		assertEquals("Diary", text(editor, R.id.title));
		assertEquals(TEXT, text(editor, R.id.notes));
		page = save(editor, "diary two", "Changed ö\ntext");
		assertEquals("Updated", toast());
		onlyNoteFile();
		assertEquals("Diary Two", title(page, 0));
		editor = openRow(page, 0);
		assertEquals("Changed ö\ntext", text(editor, R.id.notes));
		// nothing changed: Back closes at once
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		// its file gone from storage: the note opens empty and Back still closes
		onlyNoteFile().delete();
		editor = openRow(backToList(editor), 0);
		assertEquals("", text(editor, R.id.notes));
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void leavingWithUnsavedTextAsksFirst() throws Exception
	{
		NotesListPage page = startApp();
		EditorPage editor = newNote(page);
		click(editor, R.id.cancel_but);
		assertTrue(editor.isFinishing());

		page = backToList(editor);
		editor = newNote(page);
		type(editor, R.id.title, "draft");
		type(editor, R.id.notes, "unsaved");
		click(editor, R.id.cancel_but);
		assertEquals("Do you want to delete without save this note?",
				shadowOf(alert()).getMessage().toString());
		answer(BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());
		// Back asks the same question; idle is needed since onBackPressed, unlike click, does not
		// run the main looper.
		editor.onBackPressed();
		idle();
		answer(BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		assertEquals(0, notesFolder().list().length);
	}

	@Test
	public void shareSendsTitleAndText() throws Exception
	{
		EditorPage editor = newNote(startApp());
		type(editor, R.id.title, "recipe");
		type(editor, R.id.notes, "flour, eggs");
		click(editor, R.id.share_but);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The subject carries the title exactly as typed, without the capitalisation the list
		// applies.
		assertEquals("recipe", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("flour, eggs", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Long-presses the first row, picks Rename (item 0), types into the EditText that the rename
	 * alert shows and confirms.
	 */
	void rename(NotesListPage page, String name)
	{
		longPress(page, 0, 0);
		((EditText) shadowOf(alert()).getView()).setText(name);
		answer(BUTTON_POSITIVE);
	}

	@Test
	public void renameChangesTheTitleUnlessEmpty() throws Exception
	{
		NotesListPage page = save(newNote(startApp()), "old name", TEXT);
		// An empty name is ignored and the old title stays.
		rename(page, "");
		assertEquals("Old Name", title(page, 0));
		rename(page, "new name");
		assertEquals("New Name", title(page, 0));
	}

	@Test
	public void deleteRemovesRowAndFileOnlyWhenConfirmed() throws Exception
	{
		NotesListPage page = save(newNote(startApp()), "secret", TEXT);
		File file = onlyNoteFile();
		longPress(page, 0, 1);
		// Choice 1 is Delete; its question names the title as the list shows it.
		assertEquals("Are you sure? you want to delete Secret?", shadowOf(alert()).getMessage().toString());
		answer(BUTTON_NEGATIVE);
		assertEquals(1, rows(page).size());
		assertTrue(file.exists());
		longPress(page, 0, 1);
		answer(BUTTON_POSITIVE);
		assertEquals(0, rows(page).size());
		assertFalse(file.exists());
	}

	/**
	 * Inserts a table row directly before app start; its filepath names a file in the notes folder
	 * that is never written.
	 */
	void addRow(String title, String date) throws Exception
	{
		ContentValues cv = new ContentValues();
		cv.put("filepath", notesFolder() + "/" + title + ".txt");
		cv.put("title", title);
		cv.put("dateandtime", date);
		new DBCommunicator(RuntimeEnvironment.getApplication()).insertvalues(cv, "notesdata");
	}

	/**
	 * Opens Sort from the options menu, picks an item of its single-choice alert, then confirms
	 * with the positive button.
	 */
	void sortBy(NotesListPage page, int choice)
	{
		menu(page, "Sort");
		shadowOf(alert()).clickOnItem(choice);
		answer(BUTTON_POSITIVE);
	}

	@Test
	public void listShowsTableRowsAndSortsByNameOrDate() throws Exception
	{
		addRow("banana", "2026-12-01 10:00");
		addRow("apple", "2026-12-02 09:00");
		NotesListPage page = startApp();
		// The rows come out in name order, though banana was inserted first.
		assertEquals(Arrays.asList("Apple | 2026-12-02 09:00", "Banana | 2026-12-01 10:00"), rows(page));
		sortBy(page, 1);
		// Choice 1 orders by date with the earlier one first: banana's row carries the earlier
		// date.
		assertEquals(Arrays.asList("Banana | 2026-12-01 10:00", "Apple | 2026-12-02 09:00"), rows(page));
		sortBy(page, 0);
		assertEquals("Apple", title(page, 0));
	}

	@Test
	public void filesMissingFromTheTableAreAddedOnce() throws Exception
	{
		notesFolder().mkdirs();
		// The content is three arbitrary bytes, so the row can only come from the file name.
		Files.write(new File(notesFolder(), "holiday plans.txt").toPath(), new byte[] {1, 2, 3});
		NotesListPage page = startApp();
		assertEquals(1, rows(page).size());
		// The title comes from the file name without .txt.
		assertEquals("Holiday Plans", title(page, 0));
		page = startApp();
		// The second start finds the row already in the table and adds no duplicate.
		assertEquals(1, rows(page).size());
	}
}
