/*
 * Tests the paged translation view of the text activity. open writes a lesson with Lessons.make
 * into a temporary folder. It starts the activity with the LRC path, the last sentence index and
 * the sentence array as extras, and page reads the shown text back. The tests check pages of five
 * numbered sentences, forward and back paging that stops at both ends, word spans that start a
 * dictionary search, and the menu that saves the dictionary and the sentences per page.
 */
package com.milenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The translation pages, opened with the extras of Mp9Activity's menu item 文本翻译. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A lesson of `count` sentences "Line 1."…; the LRC file only has to exist. */
	private text open(int count) throws Exception {
		// Sentences are numbered from 1, so index i holds "Line i+1.".
		String[] lines = new String[count];
		for (int i = 0; i < count; i++) {
			lines[i] = "Line " + (i + 1) + ".";
		}
		Lessons.make(tmp.getRoot(), "a", 10, "[00:00.00]x");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), text.class);
		it.putExtra("lrc", tmp.getRoot() + "/a");
		// The extra is the index of the last sentence, one less than the count.
		it.putExtra("lastone", count - 1);
		// Padded with nulls to 2000 entries; only the first count entries are real sentences, as
		// lastone marks.
		it.putExtra("zimu", Arrays.copyOf(lines, 2000));
		return Robolectric.buildActivity(text.class, it).setup().get();
	}

	private static String page(text a) {
		return a.contentView.getText().toString();
	}

	@Test
	public void pagesOfFiveWithClickableWords() throws Exception {
		text a = open(7);
		assertTrue(page(a).contains("<1> Line 1."));
		assertTrue(page(a).contains("<5> Line 5."));
		assertFalse(page(a).contains("<6>"));
		a.dictName = "bluedict";
		// Sentence 1 starts at 4; its first word is the span over "Line".
		((Spanned) a.contentView.getText()).getSpans(4, 5, TextDictSpan.class)[0].onClick(a.contentView);
		Intent look = shadowOf(a).getNextStartedActivity();
		assertEquals("bluedict.intent.action.SEARCH", look.getAction());
		assertEquals("Line", look.getStringExtra("EXTRA_QUERY"));
		// A dictionary that is not installed gets the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		((Spanned) a.contentView.getText()).getSpans(4, 5, TextDictSpan.class)[0].onClick(a.contentView);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请安装第三方离线词典"));

		a.downButton.performClick();
		// Seven sentences make a full first page, 1 to 5, and a second page of just 6 and 7.
		assertTrue(page(a).contains("<6> Line 6.") && page(a).contains("<7> Line 7."));
		assertFalse(page(a).contains("<5>") || page(a).contains("<8>"));
		// Down on the last page and up on the first page leave the page where it is.
		a.downButton.performClick();
		assertTrue(page(a).startsWith("<6>"));
		a.upButton.performClick();
		assertTrue(page(a).startsWith("<1>") && page(a).contains("<5>"));
		a.upButton.performClick();
		assertTrue(page(a).startsWith("<1>"));
	}

	@Test
	public void pageBoundsAtLessonEnd() throws Exception {
		// Fewer sentences than a page: only those are shown, and there is no next page.
		text a = open(3);
		assertTrue(page(a).contains("<3> Line 3."));
		assertFalse(page(a).contains("<4>"));
		a.downButton.performClick();
		assertTrue(page(a).startsWith("<1>"));
		// Exactly two full pages.
		a = open(10);
		a.downButton.performClick();
		assertTrue(page(a).startsWith("<6>") && page(a).contains("<10> Line 10."));
		a.downButton.performClick();
		assertTrue(page(a).startsWith("<6>"));
	}

	@Test
	public void menuSetsDictionaryAndLinesPerPage() throws Exception {
		text a = open(7);
		SharedPreferences prefs = a.getSharedPreferences("xuexijilu", 0);
		shadowOf(a).clickMenuItem(2);
		// Picking item 4 stores the dictionary's name together with its index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("mdict", prefs.getString("dictsearch", ""));
		assertEquals(4, prefs.getInt("dictint", 0));

		// "0" and "" are refused with a toast and store nothing, which the assertFalse at the top
		// of each pass confirms before the valid "3" is saved.
		for (String n : new String[] { "0", "", "3" }) {
			assertFalse(prefs.contains("textlinecount"));
			shadowOf(a).clickMenuItem(3);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) d.findViewById(R.id.edit_input_number_dialog)).setText(n);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(n.equals("3") ? "每页显示：3 句" : "无效 ", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(3, prefs.getInt("textlinecount", 0));
		a.downButton.performClick();
		// With three per page, the second page holds sentences 4 to 6.
		assertTrue(page(a).startsWith("<4>") && page(a).contains("<6>"));
		assertFalse(page(a).contains("<7>"));
		// The next opening reads the saved count.
		assertFalse(page(open(7)).contains("<4>"));

		shadowOf(a).clickMenuItem(4);
		assertEquals("翻译说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
