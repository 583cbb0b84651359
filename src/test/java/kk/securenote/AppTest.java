package kk.securenote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: from the launcher, through its screens, dialogs and menus. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	ActivityController<NotesListPage> listController;

	/** Starts the app as the launcher does and returns the notes list that the splash screen opens. */
	NotesListPage startApp() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("kk.securenote");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		splash.t1.join();
		assertTrue(splash.isFinishing());
		listController = Robolectric.buildActivity(NotesListPage.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		return listController.get();
	}

	/** The folder on external storage where the notes are kept. */
	static File notesFolder()
	{
		return new File(Environment.getExternalStorageDirectory(), ".securenotes");
	}

	/** Opens the activity that the given one started last, leaving the list in the background. */
	<T extends Activity> T openNext(Activity from, Class<T> type)
	{
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().equals(type.getName()));
		listController.pause().stop();
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Comes back to the list when the screen above it has closed. */
	NotesListPage backToList(Activity closed)
	{
		assertTrue(closed.isFinishing());
		return listController.restart().resume().get();
	}

	EditorPage newNote(NotesListPage page)
	{
		click(page, R.id.new_notes);
		return openNext(page, EditorPage.class);
	}

	/** Types a note in the editor, saves it, waits for the save to end and returns to the list. */
	NotesListPage save(EditorPage editor, String title, String text) throws Exception
	{
		type(editor, R.id.title, title);
		type(editor, R.id.notes, text);
		click(editor, R.id.save_but);
		for(int i = 0; i < 500 && !editor.isFinishing(); i++)
		{
			Thread.sleep(10);
			idle();
		}
		return backToList(editor);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		idle();
	}

	static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	/** The options menu as it is shown now. */
	static RoboMenu options(Activity activity)
	{
		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	static List<String> menuTitles(Activity activity)
	{
		RoboMenu menu = options(activity);
		List<String> titles = new ArrayList<String>();
		for(int i = 0; i < menu.size(); i++)
			titles.add(menu.getItem(i).getTitle().toString());
		return titles;
	}

	/** Opens the options menu and picks the item with this title. */
	static void menu(Activity activity, String title)
	{
		RoboMenu menu = options(activity);
		for(int i = 0; i < menu.size(); i++)
			if(menu.getItem(i).getTitle().equals(title))
				activity.onOptionsItemSelected(menu.getItem(i));
		idle();
	}

	static AlertDialog alert()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void answer(int button)
	{
		alert().getButton(button).performClick();
		idle();
	}

	/** Types in the password dialog now shown and presses its first button. */
	static void password(String first, String second)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.password_txt)).setText(first);
		((EditText) dialog.findViewById(R.id.re_password_txt)).setText(second);
		((Button) dialog.findViewById(R.id.go_but)).performClick();
		idle();
	}

	/** The rows that the list shows, each "title | date". */
	static List<String> rows(NotesListPage page)
	{
		ListView list = (ListView) page.findViewById(R.id.list);
		List<String> rows = new ArrayList<String>();
		for(int i = 0; i < list.getAdapter().getCount(); i++)
		{
			android.view.View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.datetime)).getText());
		}
		return rows;
	}

	static String title(NotesListPage page, int row)
	{
		return rows(page).get(row).split(" \\| ")[0];
	}

	/** Long-presses a row of the list and picks Rename or Delete. */
	static void longPress(NotesListPage page, int row, int choice)
	{
		ListView list = (ListView) page.findViewById(R.id.list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
		shadowOf(alert()).clickOnItem(choice);
		idle();
	}
}
