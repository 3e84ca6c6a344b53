/*
 * Tests the main study screen through its buttons, list rows, keys, menus and returned results.
 * State comes in through the xuexijilu shared preferences and the static player and timerRunning
 * fields. Each test writes prefs, builds the activity with start and loads x.mp3 as if the file
 * browser had answered. It then moves Robolectric's main looper clock and checks the shown
 * sentence, range, row colours and player position. Repeat counts, pauses between plays and A-B
 * marks all run on that clock, so each idle amount is chosen against the sentence bounds in LRC.
 */
package com.milenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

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
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Mp9ActivityTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private Mp9Activity a;
	private ActivityController<Mp9Activity> screen;

	// Sentence 1 is 0-2 s, 2 is 2-4 s, 3 runs from 4 s to the track's end.
	private static final String[] LRC = {"[00:00.00]One.", "[00:02.00]Two.", "[00:04.00]Three."};

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("xuexijilu", 0);
	}

	/**
	 * Takes key and value pairs, and the value's type picks putInt, putBoolean or putString, so
	 * ("fuduchisu", 3) stores an int.
	 */
	private static void prefs(Object... kv) {
		SharedPreferences.Editor e = prefs().edit();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Integer) e.putInt((String) kv[i], (Integer) kv[i + 1]);
			else if (kv[i + 1] instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
			else e.putString((String) kv[i], (String) kv[i + 1]);
		}
		e.commit();
	}

	/** Starts the main screen; code 23 keeps the intro closed. */
	private void start(Object... kv) {
		prefs("code", 23);
		prefs(kv);
		// timerRunning is static and outlives a test's activity, so it is cleared before each
		// start.
		Mp9Activity.timerRunning = false;
		screen = Robolectric.buildActivity(Mp9Activity.class).setup();
		a = screen.get();
	}

	/** Makes x.mp3 (and x.lrc) and opens it as the file browser's answer comes back. */
	private File open(int seconds, String... lrc) throws IOException {
		File dir = Lessons.make(tmp.getRoot(), "x", seconds, lrc);
		open(dir);
		return dir;
	}

	private void open(File dir) {
		click(R.id.LastImageButton);
		assertEquals(mlist.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The result carries sname and spath as mlist's does; the request intent passed here only
		// has to name mlist.
		shadowOf(a).receiveResult(new Intent(a, mlist.class), Activity.RESULT_OK,
				new Intent().putExtra("sname", "x.mp3").putExtra("spath", dir.getPath()));
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	private void tap(int row) {
		a.getListView().performItemClick(null, row, row);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The sentence list's row as drawn. */
	private TextView row(int i) {
		idle();
		ListView list = a.getListView();
		// getChildAt counts from the first visible row, hence the shift by
		// getFirstVisiblePosition; the idle before it lets the list lay out its rows.
		return (TextView) list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.TextViewButton);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the clock in 10 ms steps, as a device's does, so that ProgressTask is due at each click. */
	private static void play(long ms) {
		// The clock is read on each turn, so play(500) runs 50 steps of 10 ms.
		for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
			idle(10);
		}
	}

	private static int pos() {
		return Mp9Activity.player.getCurrentPosition();
	}

	/** Each redraw moves Robolectric's clock on by a frame, so positions are checked to 60 ms. */
	private static void assertPos(int expected) {
		idle();
		// With the 60 ms tolerance, expecting 2000 accepts any position from 1940 to 2060.
		assertTrue("position " + pos(), Math.abs(pos() - expected) <= 60);
	}

	private static boolean playing() {
		return Mp9Activity.player.isPlaying();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void assertSentence(int n, String range, int position) {
		// LRC has three sentences, so the counter reads n / 3, and the current row is drawn red by
		// default.
		assertEquals(n + " / 3", text(R.id.textView5));
		assertEquals(range, text(R.id.textView3));
		assertEquals(Color.RED, row(n).getCurrentTextColor());
		assertPos(position);
	}

	/** Runs r, which must end in System.exit(0); the exit is turned into an exception. */
	@SuppressWarnings("removal")
	private static void exiting(Runnable r) {
		// checkPermission is left empty so that installing and later removing this manager is
		// itself allowed; only exit is blocked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			r.run();
			fail("no System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally, even when fail or the assert throws, so no later test runs under
			// it.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void firstLaunchOpensTheIntroAndListsTheStudySummary() {
		// No code is stored, so the intro opens; 130 minutes over 2 sessions reads as 2 hours 10
		// minutes in total and 1 hour 5 minutes on average.
		prefs("songname", "lesson", "nownumber", 4, "chisu", 2, "zongshi", 130);
		a = Robolectric.buildActivity(Mp9Activity.class).setup().get();
		assertEquals(NewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		ListAdapter list = a.getListView().getAdapter();
		assertEquals("继续上次的学习( ^_^ )\nlesson→→第4句", list.getItem(0));
		assertTrue(((String) list.getItem(1)).endsWith("已学次数：2次\n总学时长：2小时10分钟\n平均时长：1小时5分钟"));
		// Row 2 starts with today's date in the pattern shown.
		assertTrue(((String) list.getItem(2)).startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
	}

	@Test
	public void lessonWithoutLrcShowsOnePlaceholderRow() throws IOException {
		start();
		open(10);
		assertEquals("x.mp3", text(R.id.textView11));
		// Without x.lrc the list has row 0 and one placeholder row.
		assertEquals(2, a.getListView().getAdapter().getCount());
		assertEquals("<1>  没有字幕", row(1).getText().toString());
		assertTrue(toast().startsWith("没有找到匹配的lrc文件。"));
	}

	@Test
	public void playButtonPlaysTheWholeTrack() throws IOException {
		start();
		click(R.id.StartImageButton);
		// With no lesson, play only asks for one, in textView2 and in a toast.
		assertEquals("请选择音频", text(R.id.textView2));
		assertEquals("请选择要学习的音频", toast());
		open(10, LRC);
		idle(1000);
		click(R.id.StartImageButton);
		// 5005 ms into a 10 s track gives 50%.
		idle(5005);
		// From the start, past the end of sentence 1 without going back; the bar follows.
		assertTrue(playing());
		assertPos(5005);
		assertEquals("50%", text(R.id.currentProgress));
	}

	@Test
	public void pauseButtonPausesResumesAndCancelsTheRepeatPause() throws IOException {
		// tingduntime 1000 puts a 1 s pause after each play of a sentence.
		start("tingduntime", 1000);
		open(10, LRC);
		idle(500);
		click(R.id.PauseImageButton);
		int paused = pos();
		idle(1000);
		assertFalse(playing());
		assertEquals(paused, pos());
		click(R.id.PauseImageButton);
		assertTrue(playing());
		// Resumed at 500 ms, the player passes sentence 1's end at 2000 within these 1600 ms, so
		// the 1 s pause timer is running; pausing then cancels it and nothing resumes.
		idle(1600);
		assertTrue(Mp9Activity.timerRunning);
		click(R.id.PauseImageButton);
		assertFalse(Mp9Activity.timerRunning);
		idle(2000);
		assertFalse(playing());
	}

	@Test
	public void nextButtonAndVolumeKeysStepSentences() throws IOException {
		// volume_switch makes the volume keys step through sentences: down goes forward and up
		// goes back.
		start("volume_switch", true);
		open(10, LRC);
		click(R.id.xiaxiajuzi);
		assertSentence(2, "00:02.00--00:04.00", 2000);
		assertEquals("00:02.00", text(R.id.textView4));
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// Sentence 3 ends at the end entry 99999999 ms, shown as 1666:39.99.
		assertSentence(3, "00:04.00--1666:39.99", 4000);
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertSentence(1, "00:00.00--00:02.00", 0);
	}

	@Test
	public void tappingARowPlaysItAndResetsAb() throws IOException {
		start();
		open(10, LRC);
		click(R.id.abfudu);
		// The first press sets A, and the button then asks for B.
		assertEquals("定B点", text(R.id.abfudu));
		tap(2);
		assertSentence(2, "00:02.00--00:04.00", 2000);
		assertTrue(playing());
		// Tapping a row drops the half-set A point and restores the label.
		assertEquals("AB复读", text(R.id.abfudu));
	}

	@Test
	public void aSentencePlaysExactlyRepeatCountTimesThenTheNextOne() throws IOException {
		// fuduchisu 3 plays each sentence three times before moving on.
		start("fuduchisu", 3);
		open(10, LRC);
		assertSentence(1, "00:00.00--00:02.00", 0);
		idle(1050);
		assertEquals("10%", text(R.id.currentProgress));
		idle(1050);
		// Play 1 ended at 2.01 s: back to the start.
		assertPos(90);
		idle(3700);
		// Play 3 of sentence 1 runs until 6.03 s.
		assertEquals("1 / 3", text(R.id.textView5));
		// 5.8 s have passed; play 3 began near 4.03 s, so the position is about 5800 - 4030 =
		// 1770.
		assertPos(1770);
		idle(400);
		// At 6.2 s play 3 has ended at 6.03 s and sentence 2 began at 2000, so it is about 170 ms
		// in.
		assertSentence(2, "00:02.00--00:04.00", 2170);
		assertTrue(playing());
	}

	@Test
	public void aPauseOfTingduntimeSeparatesThePlays() throws IOException {
		start("fuduchisu", 2, "tingduntime", 1000);
		open(10, LRC);
		// With two plays and a 1 s pause, play 1 ends near 2 s and the player waits at 0 until
		// about 3 s.
		idle(2100);
		assertFalse(playing());
		assertPos(0);
		idle(800);
		assertFalse(playing());
		idle(200);
		assertTrue(playing());
		idle(2000);
		// After play 2 the next sentence is taken and waits at its start.
		assertEquals("2 / 3", text(R.id.textView5));
		assertFalse(playing());
		// After play 2 the player waits at sentence 2's start, 2000, through the next 1 s pause.
		assertPos(2000);
		idle(1000);
		assertTrue(playing());
	}

	@Test
	public void afterTheLastSentenceSingleCycleStartsAgainOrPlaybackStops() throws IOException {
		start("fuduchisu", 2);
		open(6, LRC);
		tap(3);
		// Sentence 3 ends with the track at 6 s, and is repeated too.
		idle(2100);
		assertEquals("3 / 3", text(R.id.textView5));
		assertTrue(playing());
		assertPos(4080);
		idle(2000);
		// With single_cycle not stored, sentence 3's second play is followed by sentence 1 again.
		assertSentence(1, "00:00.00--00:02.00", 70);
		assertTrue(playing());

		prefs("single_cycle", false);
		click(R.id.setting);
		// Returning from settings reloads the prefs, so single_cycle false takes effect at once.
		shadowOf(a).receiveResult(new Intent(a, setting.class), Activity.RESULT_OK, null);
		tap(3);
		idle(4200);
		assertEquals("3 / 3", text(R.id.textView5));
		assertFalse(playing());
		// Without the cycle, playback stops at the track's end, 6000.
		assertEquals(6000, pos());
	}

	@Test
	public void abMarksRepeatTheSpanAndJumpOutPlaysOn() throws IOException {
		start("fuduchisu", 2, "tingduntime", 1000);
		click(R.id.abfudu);
		assertEquals("请选择音频", text(R.id.textView2));
		assertEquals("请选择要学习的音频", toast());
		((TextView) a.findViewById(R.id.textView2)).setText("");
		// textView2 was just cleared, so this check shows tiaocufudu writes the prompt again
		// itself.
		click(R.id.tiaocufudu);
		assertEquals("请选择音频", text(R.id.textView2));

		open(Lessons.make(tmp.getRoot(), "x", 12, "[00:00.00]One.", "[00:03.00]Two.", "[00:06.00]Three.", "[00:09.00]Four."));
		// A is set about 0.5 s in and B 1 s later, giving a range near 00:00.5x--00:01.5x and a
		// length near 1 s.
		play(500);
		click(R.id.abfudu);
		assertEquals("定B点", text(R.id.abfudu));
		play(1000);
		click(R.id.abfudu);
		assertEquals("取消AB", text(R.id.abfudu));
		assertTrue(text(R.id.textView3).matches("00:00\\.5\\d--00:01\\.5\\d"));
		assertTrue(text(R.id.textView4).matches("00:01\\.0\\d"));
		int pointA = a.segmentStart;
		// A-B plays, pauses 1 s at A, plays again, then sentence 2 is taken.
		play(900);
		assertTrue(playing());
		// 900 ms into the roughly 1 s span it still plays; 600 ms more passes B, so it waits
		// paused at A.
		assertPos(pointA + 900);
		play(600);
		assertFalse(playing());
		assertPos(pointA);
		play(1000);
		assertTrue(playing());
		assertEquals("1 / 4", text(R.id.textView5));
		// With fuduchisu 2 the span is done after its second play, and sentence 2, 3 to 6 s,
		// follows.
		play(1000);
		assertEquals("2 / 4", text(R.id.textView5));
		// Cancelling AB puts the range back on the current sentence.
		click(R.id.abfudu);
		assertEquals("AB复读", text(R.id.abfudu));
		assertEquals("00:03.00--00:06.00", text(R.id.textView3));
		// tiaocufudu stops repeating, so 5 s later the player is past 6.5 s while the counter
		// still reads sentence 2.
		click(R.id.tiaocufudu);
		play(5000);
		assertTrue(pos() > 6500);
		assertEquals("2 / 4", text(R.id.textView5));
	}

	@Test
	public void aStepBackWhilePlayingLandsOnAndPlaysTheChosenSentence() throws IOException {
		start("fuduchisu", 1, "volume_switch", true);
		open(10, LRC);
		tap(3);
		play(500);
		// Half a second into sentence 3, volume up steps back to sentence 2 and plays it, so 1 s
		// later the position is about 3000.
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		play(1000);
		assertSentence(2, "00:02.00--00:04.00", 3000);
		tap(1);
		play(1000);
		// Tapping row 1 plays sentence 1 from 0, so 1 s later it is at 1000.
		assertSentence(1, "00:00.00--00:02.00", 1000);
		assertTrue(playing());
	}

	@Test
	public void longPressRecordsAndFollowReadPlaysTheRecording() {
		start();
		click(R.id.luyingendu);
		assertEquals("还没有录音，长按“按住录音”录一句吧", toast());
		View record = a.findViewById(R.id.record);
		// A down event followed by 1 s of looper time lets the long press fire and start the
		// recorder.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.abcanniu2, shadowOf(record.getBackground()).getCreatedFromResId());
		idle(1000);
		File amr = new File(Environment.getExternalStorageDirectory(), "haizienglish/luyin.amr");
		assertTrue(amr.exists());
		ShadowMediaRecorder recorder = shadowOf(a.audioRecorder.recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		// The up event stops and releases the recorder and restores the normal background.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(R.drawable.abcanniu, shadowOf(record.getBackground()).getCreatedFromResId());
		click(R.id.luyingendu);
		// luyingendu plays the recording through secondPlayer, not through the lesson player.
		assertEquals(DataSource.toDataSource(amr.getAbsolutePath()), shadowOf(a.secondPlayer).getDataSource());
		assertTrue(a.secondPlayer.isPlaying());
	}

	@Test
	public void rowZeroResumesTheSavedSentence() throws IOException {
		File dir = Lessons.make(tmp.getRoot(), "x", 10, LRC);
		// songpath is stored with a trailing slash, and songname without the .mp3 suffix.
		start("songname", "x", "songpath", dir.getPath() + "/", "nownumber", 2);
		// Row 0 reopens the saved lesson at sentence nownumber.
		tap(0);
		assertEquals(4, a.getListView().getAdapter().getCount());
		assertEquals("<2>  Two.", row(2).getText().toString());
		assertSentence(2, "00:02.00--00:04.00", 2000);
		assertTrue(playing());
	}

	@Test
	public void resumingALessonWithoutLrcShowsThePlaceholderRowAndPlays() throws IOException {
		File dir = Lessons.make(tmp.getRoot(), "x", 10);
		start("songname", "x", "songpath", dir.getPath() + "/", "nownumber", 1);
		tap(0);
		assertEquals(2, a.getListView().getAdapter().getCount());
		assertEquals("<1>  没有字幕", row(1).getText().toString());
		assertTrue(toast().startsWith("没有找到匹配的lrc文件。"));
		// The placeholder sentence's range ends at 16:39.99, well past the 10 s track.
		assertEquals("00:00.00--16:39.99", text(R.id.textView3));
		assertPos(0);
		assertTrue(playing());
	}

	@Test
	public void resumingASongThatIsGoneSaysSoAndOpensNothing() throws IOException {
		start();
		tap(0);
		// With no stored song, row 0 tries a default path and toasts that it cannot open it.
		assertEquals("打不开音频文件：/sdcard/haizienglish/example.mp3", toast());
		assertFalse(playing());
		click(R.id.abfudu);
		assertEquals("请选择要学习的音频", toast());
		// A song that goes while it is open: play says so, and the lesson closes.
		File dir = open(10, LRC);
		// Deleting the file under an open lesson makes the next play fail and close the lesson, so
		// AB asks for a lesson again.
		new File(dir, "x.mp3").delete();
		click(R.id.StartImageButton);
		assertEquals("打不开音频文件：" + dir + "/x.mp3", toast());
		click(R.id.PauseImageButton);
		click(R.id.abfudu);
		assertEquals("请选择要学习的音频", toast());
	}

	@Test
	public void backAsksWithTheStudyTimeAndConfirmSavesTheRecord() throws IOException {
		start("chisu", 4, "zongshi", 30);
		File dir = open(10, LRC);
		tap(2);
		// A null event is accepted for the back key.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(ask).getMessage().toString().matches("(?s).*你已经学习了.*\\d+小时\\d+分钟"));
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());
		// Declining saves nothing: nownumber is still absent.
		assertFalse(prefs().contains("nownumber"));

		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming saves the record and ends in System.exit(0), which exiting turns into an
		// exception.
		exiting(() -> {
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		});
		assertTrue(a.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Mp9Activity.player).getState());
		SharedPreferences p = prefs();
		// chisu goes from 4 to 5, and zongshi from 30 may gain a minute depending on the real time
		// that has passed.
		assertEquals(5, p.getInt("chisu", 0));
		assertEquals(23, p.getInt("code", 0));
		assertEquals(2, p.getInt("nownumber", 0));
		assertEquals("x", p.getString("songname", null));
		assertEquals(dir.getPath() + "/", p.getString("songpath", null));
		assertTrue(p.getString("shichang", "").matches("0小时[01]分钟"));
		assertTrue(p.getInt("zongshi", 0) == 30 || p.getInt("zongshi", 0) == 31);
		assertTrue(p.getString("riqi", "").matches("\\d\\d月\\d\\d日 \\d\\d时\\d\\d分"));
		assertTrue(p.getLong("lasttimemillis", 0) > 0);
	}

	@Test
	public void sleepTimeFromSettingsEndsTheAppWhenItRunsOut() {
		start();
		click(R.id.setting);
		Intent asked = shadowOf(a).getNextStartedActivity();
		assertEquals(setting.class.getName(), asked.getComponent().getClassName());
		// sleepTime 60000 arms a one-minute timer: at 59 s the app still runs, and by 61 s it has
		// exited.
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("sleepTime", 60000));
		idle(59000);
		assertFalse(a.isFinishing());
		exiting(() -> idle(2000));
		assertTrue(a.isFinishing());
	}

	@Test
	public void destroyingTheScreenReleasesBothPlayers() throws IOException {
		start();
		open(10, LRC);
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Mp9Activity.player).getState());
		// Both the lesson player and secondPlayer must reach END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.secondPlayer).getState());
	}

	@Test
	public void aCallPausesPlaybackOrCancelsTheRepeatPause() throws IOException {
		start("tingduntime", 1000);
		open(10, LRC);
		idle(500);
		ShadowTelephonyManager phone = shadowOf(a.getSystemService(TelephonyManager.class));
		// A ringing call pauses the player, and the position holds while it rings.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(playing());
		int paused = pos();
		idle(500);
		assertEquals(paused, pos());
		click(R.id.PauseImageButton);
		idle(1600);
		assertTrue(Mp9Activity.timerRunning);
		// Going off hook while the repeat pause is counting cancels it, so playback does not
		// resume.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(Mp9Activity.timerRunning);
		idle(2000);
		assertFalse(playing());
	}

	@Test
	public void menusOpenTheOtherScreensWithTheLesson() throws IOException {
		start();
		// Menu items 11, 15 and 17 need a lesson and only toast without one.
		shadowOf(a).clickMenuItem(11);
		assertEquals("请选择音频", text(R.id.textView11));
		assertEquals("请选择要学习的音频,才能进lrc编辑模式！", toast());
		shadowOf(a).clickMenuItem(15);
		assertEquals("请选择要学习的音频,才能进句子练习模式！", toast());
		shadowOf(a).clickMenuItem(17);
		assertEquals("请选择要学习的音频,才能进听写模式！", toast());
		File dir = open(10);
		// With a lesson but no LRC, item 17 is refused and starts nothing.
		shadowOf(a).clickMenuItem(17);
		assertEquals("没有对应LRC断句字幕，不能进听写模式！", toast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// Writing x.lrc next to the same x.mp3 and opening it again gives the menus a lesson with
		// sentences.
		open(Lessons.make(dir, "x", 10, LRC));
		int[] ids = {3, 11, 15, 17};
		Class<?>[] screens = {text.class, edictlrc.class, zaoju.class, ting.class};
		for (int i = 0; i < ids.length; i++) {
			shadowOf(a).clickMenuItem(ids[i]);
			Intent it = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), it.getComponent().getClassName());
			// Item 3 sends the base path as lrc and the others as path; lastone is 2, the index of
			// the last of three sentences.
			assertEquals(dir.getPath() + "/x", it.getStringExtra(i == 0 ? "lrc" : "path"));
			assertEquals(2, it.getIntExtra("lastone", 0));
			assertEquals("Two.", it.getStringArrayExtra("zimu")[1]);
		}
		// After those launches the lesson player is not playing.
		assertFalse(playing());
		click(R.id.edictlrcImageButton);
		assertEquals(edictlrc.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void returnFromSettingsReloadsPrefsAndRedrawsTheList() throws IOException {
		start();
		open(10, LRC);
		assertEquals(Color.rgb(255, 0, 0), row(1).getCurrentTextColor());
		prefs("select_color", Color.BLUE, "normal_color", Color.YELLOW, "text_size", 30, "fuduchisu", 5, "tingduntime", 2000);
		click(R.id.setting);
		// Settings is started for result with request code 0, which the return below answers.
		assertEquals(0, shadowOf(a).getNextStartedActivityForResult().requestCode);
		shadowOf(a).receiveResult(new Intent(a, setting.class), Activity.RESULT_OK, null);
		// select_color now draws the current row and normal_color the others, at text_size 30.
		assertEquals(Color.BLUE, row(1).getCurrentTextColor());
		assertEquals(Color.YELLOW, row(2).getCurrentTextColor());
		assertEquals(30f, row(2).getTextSize(), 0.01);
		assertEquals(5, a.repeatCount);
		// The reloaded tingduntime lands in sleepInterval.
		assertEquals(2000, a.sleepInterval);
	}
}
