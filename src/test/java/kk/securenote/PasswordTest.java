/*
 * Checks the password that hides the notes list: set from the options menu, demanded by a confirm
 * dialog when the app next starts, and removable only after entering it again. Every dialog is
 * answered through the password helper, which fills both fields and presses go.
 */
package kk.securenote;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Setting, asking for and removing the password that guards the list. */
public class PasswordTest extends AppTest
{
	/**
	 * Sets the password on a first start, then starts again so the new start asks for it.
	 */
	NotesListPage startWithPassword(String password) throws Exception
	{
		NotesListPage page = startApp();
		menu(page, "Set Password");
		password(password, password);
		return startApp();
	}

	@Test
	public void setPasswordChecksBothFields() throws Exception
	{
		NotesListPage page = startApp();
		// With no password stored, the first menu item offers to set one.
		assertEquals(Arrays.asList("Set Password", "Sort", "Settings"), menuTitles(page));
		menu(page, "Set Password");
		// Emptiness is checked first, then whether both fields match.
		password("", "");
		assertEquals("Enter password", toast());
		password("abc", "abd");
		assertEquals("Password miss match", toast());
		password("abc", "abc");
		assertEquals("Password Saved", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Once a password is saved, the same menu slot offers removal instead.
		assertEquals(Arrays.asList("Remove Password", "Sort", "Settings"), menuTitles(page));
	}

	@Test
	public void listStaysHiddenUntilThePasswordIsRight() throws Exception
	{
		NotesListPage page = startWithPassword("abc");
		assertEquals(View.INVISIBLE, page.findViewById(R.id.list).getVisibility());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ConformPasswordDialog);
		password("", "");
		assertEquals("Enter password", toast());
		// The confirm dialog reads only the first field; a wrong password keeps the list hidden.
		password("abd", "");
		assertEquals("Incorrect", toast());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.list).getVisibility());
		password("abc", "");
		assertEquals(View.VISIBLE, page.findViewById(R.id.list).getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancelAtThePasswordClosesTheApp() throws Exception
	{
		NotesListPage page = startWithPassword("abc");
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_but).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void removePasswordNeedsTheRightOne() throws Exception
	{
		NotesListPage page = startWithPassword("abc");
		password("abc", "");
		menu(page, "Remove Password");
		// The remove dialog reuses the layout with the repeat field hidden.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.re_password_txt).getVisibility());
		password("xyz", "");
		assertEquals("Incorrect password", toast());
		// The right password leads to a yes/no question before anything is removed.
		password("abc", "");
		assertEquals("Do you want to remove password?", shadowOf(alert()).getMessage().toString());
		answer(BUTTON_POSITIVE);
		assertEquals("Password Removed", toast());
		page = startApp();
		assertEquals(View.VISIBLE, page.findViewById(R.id.list).getVisibility());
		// After removal, a new start neither hides the list nor shows the confirm dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConformPasswordDialog);
	}
}
