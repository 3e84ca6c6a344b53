/*
 * Exercises the LRC editor edictlrc under Robolectric. Each test builds a lesson of four timed
 * sentences over a 20-second track and starts the editor the way the main screen does. It then
 * clicks buttons, answers dialogs and advances the main looper's clock. It checks text fields, the
 * player, the segment arrays and the saved file. Calling open() again mid-test reloads the file
 * the editor just wrote, which is how saving is checked.
 */
package com.milenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The LRC editor, opened with the extras Mp9Activity.openLrcEditor sends. */
@RunWith(RobolectricTestRunner.class)
public class EdictlrcTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	File dir;
	edictlrc a;
	ActivityController<edictlrc> screen;

	@Before
	public void lesson() throws Exception {
		// Sentence starts are 0, 5, 9 and 14 s; "[by:t]" has no time stamp, so open() skips it.
		dir = Lessons.make(tmp.getRoot(), "a", 20, "[by:t]", "[00:00.00]Hello world.",
				"[00:05.00]Good morning teacher.", "[00:09.00]See you 明天见", "[00:14.00]Bye.");
		a = open();
	}

	// Reads a.lrc as Mp9Activity.loadLrc does and starts the editor as its openLrcEditor does.
	edictlrc open() throws Exception {
		// The fixed arrays hold at most 1999 timed lines plus the end entry.
		int[] duan = new int[2000];
		String[] zimu = new String[2000];
		int n = 0;
		for (String line : Files.readAllLines(new File(dir, "a.lrc").toPath())) {
			Matcher m = Pattern.compile("(\\d{2}):(\\d{2})\\.(\\d{2})").matcher(line);
			if (m.find()) {
				// Minutes, seconds and hundredths become milliseconds: "00:09.00" gives
				// (0*60+9)*1000+0*10 = 9000, and "01:02.50" gives 62500.
				duan[n] = (Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000
						+ Integer.parseInt(m.group(3)) * 10;
				// substring(10) drops the ten-character "[mm:ss.xx]" stamp, so the text must
				// follow the stamp directly.
				zimu[n++] = line.substring(10);
			}
		}
		// The end entry lets the last sentence's end be read as duan[n] like any other; lastone is
		// n - 1, the index of the last real sentence.
		duan[n] = 99999999;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), edictlrc.class)
				.putExtra("path", dir + "/a").putExtra("duan", duan)
				.putExtra("lastone", n - 1).putExtra("zimu", zimu);
		// setup() runs create, start and resume, so the views are ready when open returns; screen
		// is kept for the destroy test.
		screen = Robolectric.buildActivity(edictlrc.class, intent).setup();
		return screen.get();
	}

	void click(int id) {
		a.findViewById(id).performClick();
		// idle(0) runs the messages the click posted without moving the clock.
		idle(0);
	}

	static void idle(long ms) {
		// Moving the paused main looper's clock also moves the shadow player's position, which the
		// timing checks rely on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String text(TextView v) {
		return v.getText().toString();
	}

	// Types into the shown dialog's number field and presses its OK button.
	static void answer(String s) {
		// Takes the most recent AlertDialog, so the dialog must have been opened just before.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.edit_input_number_dialog)).setText(s);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	String lrc() throws Exception {
		return new String(Files.readAllBytes(new File(dir, "a.lrc").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void opensOnTheLessonAndFollowsPlayback() {
		assertEquals(dir + "/a.lrc", text(a.timeText));
		assertEquals("1 / 4", text(a.sentenceIndexText));
		assertEquals("", text(a.upText));
		assertEquals("Hello world.", text(a.lrcEdit));
		assertEquals("Good morning teacher.", text(a.downText));

		click(R.id.startone);
		// 3 s into a 20000 ms track gives 3000/20000 = 15%; the range and length describe sentence
		// 1, 0 to 5000 ms.
		idle(3000);
		assertEquals("00:00.00--00:05.00", text(a.rangeText));
		assertEquals("00:05.00", text(a.fuduLengthText));
		assertEquals("00:03.00", text(a.positionText));
		assertEquals("00:20.00", text(a.durationText));
		assertEquals(15, a.seekBar.getProgress());
		assertEquals("15%", text(a.progressText));
		// By 7 s sentence 1's end at 5000 ms has passed, and the editor has stopped the player
		// just after it.
		idle(4000);
		assertFalse(a.player.isPlaying());
		assertTrue(a.player.getCurrentPosition() > 5000 && a.player.getCurrentPosition() < 5100);
	}

	@Test
	public void playPauseStepAndJump() {
		click(R.id.startone);
		click(R.id.pauseone);
		assertFalse(a.player.isPlaying());
		click(R.id.pauseone);
		assertTrue(a.player.isPlaying());

		// Text typed before stepping is kept for the sentence being left, as upText then shows.
		a.lrcEdit.setText("Hello there.");
		click(R.id.downone);
		assertEquals("2 / 4", text(a.sentenceIndexText));
		assertEquals("Hello there.", text(a.upText));
		assertEquals("Good morning teacher.", text(a.lrcEdit));
		// Sentence 2 runs from 5000 to 9000, so its length is 4 s and stepping seeks to 5000.
		assertEquals("00:04.00", text(a.fuduLengthText));
		assertEquals(5000, a.player.getCurrentPosition());
		click(R.id.upone);
		assertEquals("1 / 4", text(a.sentenceIndexText));
		assertEquals("Hello there.", text(a.lrcEdit));

		click(R.id.lastone);
		// The jump dialog takes a 1-based sentence number; 3 picks the 9 s to 14 s sentence and
		// starts it there.
		answer("3");
		assertEquals("3 / 4", text(a.sentenceIndexText));
		assertEquals("See you 明天见", text(a.lrcEdit));
		assertEquals("00:09.00--00:14.00", text(a.rangeText));
		assertEquals(9000, a.player.getCurrentPosition(), 50);
		assertTrue(a.player.isPlaying());
	}

	@Test
	public void timingAndBreakpointSavedAndReopened() throws Exception {
		click(R.id.downone); // sentence 2: 5000..9000, offset 250
		// startjia moves sentence 2's start from 5000 to 5250, and startjian moves it back.
		click(R.id.startjia);
		assertEquals("00:05.25", text(a.startTimeText));
		click(R.id.startjian);
		click(R.id.endjia);
		assertEquals("00:09.25", text(a.endTimeText));
		click(R.id.endjian);
		// alljia leaves 0 and shifts the other three starts by 250: 5000, 9000 and 14000 become
		// 5250, 9250 and 14250.
		click(R.id.alljia);
		assertArrayEquals(new int[] {0, 5250, 9250, 14250}, Arrays.copyOf(a.segmentTimes, 4));
		click(R.id.alljian);
		assertArrayEquals(new int[] {0, 5000, 9000, 14000}, Arrays.copyOf(a.segmentTimes, 4));

		idle(2000); // plays on to 7000
		// duandian splits at the play position: 7000 goes in between 5000 and 9000 with an empty
		// text, and the editor moves onto that new third sentence.
		click(R.id.duandian);
		assertArrayEquals(new int[] {0, 5000, 7000, 9000, 14000}, Arrays.copyOf(a.segmentTimes, 5));
		assertArrayEquals(new String[] {"Hello world.", "Good morning teacher.", "", "See you 明天见", "Bye."},
				Arrays.copyOf(a.sentences, 5));
		assertEquals("3 / 5", text(a.sentenceIndexText));
		assertEquals("", text(a.lrcEdit));
		assertEquals("00:07.00", text(a.startTimeText));
		assertEquals("00:09.00", text(a.endTimeText));
		click(R.id.firstone);
		assertTrue(lrc().contains("[00:05.00]Good morning teacher.\r\n[00:07.00]\r\n[00:09.00]See you"));

		// Reopening from the saved file shows the split kept, with five sentences.
		a = open();
		assertEquals("1 / 5", text(a.sentenceIndexText));
		click(R.id.lastone);
		answer("3");
		assertEquals("", text(a.lrcEdit));
		assertEquals("00:07.00--00:09.00", text(a.rangeText));
	}

	@Test
	public void lookUpSelectionOrWordAtCursor() throws Exception {
		// The dictionary choice is read from the xuexijilu prefs when the editor opens, hence the
		// reopen after writing it.
		a.getSharedPreferences("xuexijilu", Context.MODE_PRIVATE).edit()
				.putString("dictsearch", "colordict").commit();
		a = open();
		click(R.id.downone);
		// Characters 5 to 12 of "Good morning teacher." are "morning", which is sent as
		// EXTRA_QUERY.
		a.lrcEdit.setSelection(5, 12);
		click(R.id.wordtranslate);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("colordict.intent.action.SEARCH", i.getAction());
		assertEquals("morning", i.getStringExtra("EXTRA_QUERY"));
		// With no selection, the word around cursor position 2 is looked up, giving "Good".
		a.lrcEdit.setSelection(2);
		click(R.id.wordtranslate);
		assertEquals("Good", shadowOf(a).getNextStartedActivity().getStringExtra("EXTRA_QUERY"));
		// A dictionary that is not installed gets the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.wordtranslate);
		assertEquals("必须安装第三方字典，然后设置翻译的字典，才可以单击翻译。", toast());
		ShadowToast.reset();

		a.getSharedPreferences("xuexijilu", Context.MODE_PRIVATE).edit()
				.putString("dictsearch", new String("none")).commit(); // as read back from the prefs file
		a = open();
		click(R.id.wordtranslate);
		// The "none" choice starts nothing and shows the same toast.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		assertEquals("必须安装第三方字典，然后设置翻译的字典，才可以单击翻译。", toast());
	}

	@Test
	public void saveButtonMenuAndBackDialog() throws Exception {
		a.lrcEdit.setText("Hi all.");
		click(R.id.firstone);
		// The saved file gets a byte-order mark, the editor's own [by:] line in place of "[by:t]",
		// CRLF endings and the edited first sentence.
		assertEquals("\uFEFF[by:示例播放器----示例作者]\r\n[00:00.00]Hi all.\r\n[00:05.00]Good morning teacher.\r\n"
				+ "[00:09.00]See you 明天见\r\n[00:14.00]Bye.\r\n", lrc());

		a.lrcEdit.setText("Changed.");
		click(R.id.downone);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Neutral leaves without saving: "Changed." never reaches the file, which still holds "Hi
		// all.".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertTrue(a.isFinishing());
		assertTrue(lrc().contains("]Hi all.\r\n"));

		a = open();
		assertEquals("Hi all.", text(a.lrcEdit));
		a.lrcEdit.setText("Changed.");
		click(R.id.downone);
		// Menu item 3 saves and closes, as the reopen then shows "Changed.".
		shadowOf(a).clickMenuItem(3);
		assertTrue(a.isFinishing());
		a = open();
		assertEquals("Changed.", text(a.lrcEdit));

		a.lrcEdit.setText("Back.");
		click(R.id.downone);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Positive saves before leaving, so "Back." is in the reopened file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
		assertEquals("Back.", text(open().lrcEdit));
	}

	@Test
	public void aSaveThatFailsIsToldAndTheEditorStays() {
		File lrc = new File(dir, "a.lrc");
		// Replacing a.lrc with a folder of the same name makes the write fail.
		assertTrue(lrc.delete() && lrc.mkdir());
		click(R.id.firstone);
		assertEquals("保存失败：" + dir + "/a.lrc", toast());
		// After a failed save, menu item 3 does not finish the editor either.
		shadowOf(a).clickMenuItem(3);
		assertFalse(a.isFinishing());
	}

	@Test
	public void destroyingTheEditorReleasesThePlayerAndStopsTheUpdates() {
		click(R.id.startone);
		// After destroy, the player must be in END and progressRunnable must no longer be queued
		// on the handler.
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.player).getState());
		assertFalse(a.handler.hasCallbacks(a.progressRunnable));
	}

	@Test
	public void menuDictionaryOffsetAndHelp() {
		// Menu item 2 lists dictionaries; choosing index 3 stores both its name and the index 3.
		shadowOf(a).clickMenuItem(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		SharedPreferences sp = a.getSharedPreferences("xuexijilu", Context.MODE_PRIVATE);
		assertEquals("bluedict", sp.getString("dictsearch", null));
		assertEquals(3, sp.getInt("dictint", -1));
		click(R.id.wordtranslate);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("bluedict.intent.action.SEARCH", i.getAction());
		assertEquals("Hello", i.getStringExtra("EXTRA_QUERY"));

		shadowOf(a).clickMenuItem(4);
		// Menu item 4 sets the step offset; with 100, startjia moves sentence 1's start from 0 to
		// 100 ms.
		answer("100");
		assertEquals(100, sp.getInt("edictlrcpianyi", 0));
		click(R.id.startone);
		click(R.id.startjia);
		assertEquals("00:00.10", text(a.startTimeText));
		shadowOf(a).clickMenuItem(4);
		// 0 is refused with the toast, and the offset stays 100.
		answer("0");
		assertEquals("别乱输入    -_-! ", toast());
		assertEquals(100, a.offsetMs);
		// A start nearer to 0 than the offset goes to 0.
		shadowOf(a).clickMenuItem(4);
		// With offset 250, startjian from 100 would reach -150, so the start is held at 0.
		answer("250");
		click(R.id.startjian);
		assertEquals("00:00.00", text(a.startTimeText));

		// Menu item 5 opens the help dialog, recognised here by its title.
		shadowOf(a).clickMenuItem(5);
		assertEquals("lrc编辑模式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void mergesKeepTimesAndTextsAligned() {
		click(R.id.lastone);
		answer("3"); // sentence 3 into 2
		// uphe merges the current sentence into the previous one: start 9000 is dropped, the texts
		// are joined and segmentCount falls from 4 to 3.
		click(R.id.uphe);
		assertArrayEquals(new int[] {0, 5000, 14000}, Arrays.copyOf(a.segmentTimes, 3));
		assertEquals("Good morning teacher.  See you     明天见", a.sentences[1]);
		assertEquals("Bye.", a.sentences[2]);
		assertEquals(3, a.segmentCount);
		assertEquals("Hello world.", text(a.upText));
		assertEquals("Bye.", text(a.downText));
		click(R.id.upone);
		click(R.id.downhe); // sentence 2 into 1
		// downhe merges the next sentence into the current one, dropping 5000 so that only 0 and
		// 14000 remain.
		assertArrayEquals(new int[] {0, 14000}, Arrays.copyOf(a.segmentTimes, 2));
		assertEquals("Bye.", a.sentences[1]);
		assertEquals("Bye.", text(a.downText));
		assertEquals(2, a.segmentCount);
	}

	@Test
	public void refusalsAtTheEdges() {
		// On sentence 1 there is no previous sentence: uphe only toasts and changes nothing.
		click(R.id.uphe);
		assertEquals("没有上一句了！", toast());
		assertEquals(4, a.segmentCount);
		click(R.id.startjian);
		assertEquals("到头啦，不能再减了", toast());
		// Each of "1", "4" and "x" is refused with the same toast, and the editor stays on
		// sentence 1.
		for (String bad : new String[] {"1", "4", "x"}) {
			click(R.id.lastone);
			answer(bad);
			assertEquals("别乱输入    -_-! ", toast());
			assertEquals("1 / 4", text(a.sentenceIndexText));
			ShadowToast.reset();
		}
		// Three steps reach sentence 4; the extra step at the end leaves it there.
		for (int i = 0; i < 3; i++)
			click(R.id.downone);
		click(R.id.downone);
		assertEquals("4 / 4", text(a.sentenceIndexText));
		// The last sentence ends at the end entry, which endjia refuses to move.
		click(R.id.endjia);
		assertEquals("已到音频末尾，不可改动", toast());
		assertEquals(99999999, a.segmentTimes[4]);
	}
}
