/*
 * Checks the file browser as the main screen uses it. Each test starts Mp9Activity and opens mlist
 * from the list button's for-result intent. It then drives mlist by tapping rows and buttons, and
 * hands the result back with receiveResult. What the main screen does with that result shows in
 * its status text and sentence list.
 */
package com.milenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MlistTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private Mp9Activity mp9;
	private Intent request;

	@Before
	public void setUp() {
		// Written before setup, which is when the main screen decides whether to open its
		// first-run screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("xuexijilu", 0).edit().putInt("code", 23).commit();
		mp9 = Robolectric.buildActivity(Mp9Activity.class).setup().get();
	}

	// The list button opens the browser for result, as the user does.
	private mlist openBrowser() {
		mp9.findViewById(R.id.LastImageButton).performClick();
		// request is kept so giveBack answers the same request the main screen made.
		request = shadowOf(mp9).getNextStartedActivityForResult().intent;
		// Building mlist from the captured intent gives it the caller's extras, which a confirmed
		// back returns.
		return Robolectric.buildActivity(mlist.class, request).setup().get();
	}

	// The dialog's buttons answer through the main looper.
	private static void answerBack(mlist browser, int button) {
		// dispatchKeyEvent routes the back key to onKeyDown, which shows the confirm dialog.
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(mlist browser, String name) {
		// Rows are found by name; indexOf gives -1 for a name that is not shown.
		int i = browser.fileNames.indexOf(name);
		((ListView) browser.findViewById(R.id.fileList)).performItemClick(null, i, i);
	}

	private static String path(mlist browser) {
		return browser.pathText.getText().toString();
	}

	private void giveBack(mlist browser) {
		assertTrue(browser.isFinishing());
		// Hands mlist's result code and intent to the main screen, as the framework does when the
		// browser returns.
		shadowOf(mp9).receiveResult(request, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
	}

	private String status() {
		return ((TextView) mp9.findViewById(R.id.textView11)).getText().toString();
	}

	@Test
	public void pickingMp3LoadsLesson() throws Exception {
		Lessons.make(tmp.getRoot(), "x", 10, "[00:00.00]Hello.", "[00:02.00]Good morning.", "[00:04.00]Bye.");
		mlist browser = openBrowser();
		// Points the browser straight at the temporary folder instead of navigating there.
		browser.showDirectory(tmp.getRoot().getPath());
		tap(browser, "x.mp3");
		assertEquals(tmp.getRoot().getPath(), shadowOf(browser).getResultIntent().getStringExtra("spath"));
		giveBack(browser);
		assertEquals("x.mp3", status());
		ListView rows = mp9.findViewById(android.R.id.list);
		// Three LRC lines plus row 0 give four rows; row 2 shows its number in angle brackets
		// before the text.
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("<2>  Good morning.", ((StringHolder) rows.getAdapter().getItem(2)).value);
		// Loading the lesson starts playback at once.
		assertTrue(Mp9Activity.player.isPlaying());
	}

	@Test
	public void browserNavigatesAndCancelOrBackKeepMainScreen() throws Exception {
		File sub = tmp.newFolder("sub");
		mlist browser = openBrowser();
		// No study folder on the host: the root, without a parent row.
		assertEquals("/", path(browser));
		assertFalse(browser.fileNames.contains("0000####"));
		browser.showDirectory(tmp.getRoot().getPath());
		tap(browser, "sub");
		assertEquals(sub.getPath(), path(browser));
		// Below the root, the parent marker row comes first.
		assertEquals(0, browser.fileNames.indexOf("0000####"));
		tap(browser, "0000####");
		assertEquals(tmp.getRoot().getPath(), path(browser));
		browser.showDirectory(sub.getPath());
		browser.findViewById(R.id.parentButton).performClick();
		assertEquals(tmp.getRoot().getPath(), path(browser));
		browser.findViewById(R.id.rootButton).performClick();
		// The root button opens /mnt, not "/".
		assertEquals("/mnt", path(browser));
		browser.findViewById(R.id.sdcardButton).performClick();
		// The sdcard button opens the study folder even though it does not exist here.
		assertEquals("/sdcard/haizienglish", path(browser));

		String before = status();
		browser.findViewById(R.id.cancelButton).performClick();
		// Cancel returns an empty sname, which the main screen treats as no choice: the status
		// text stays the same.
		assertEquals("", shadowOf(browser).getResultIntent().getStringExtra("sname"));
		giveBack(browser);
		assertEquals(before, status());

		// Back asks first: cancel stays, confirm returns the caller's own extras.
		browser = openBrowser();
		answerBack(browser, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(browser.isFinishing());
		answerBack(browser, AlertDialog.BUTTON_POSITIVE);
		// The returned spath is the caller's own extra, so nothing is loaded and songBaseName
		// stays null.
		assertEquals("path", shadowOf(browser).getResultIntent().getStringExtra("spath"));
		giveBack(browser);
		assertEquals(before, status());
		assertNull(mp9.songBaseName);
	}
}
