/*
 * Tests the dictation activity ting against Robolectric's media player shadow. lesson builds a 12
 * s audio lesson of four sentences and the extras that describe it. open starts the activity at a
 * chosen sentence, and idle advances the main looper so timers and seeks run. After clicks, menu
 * items and key presses, the tests read the "n / 4" counter, the play position and the playing
 * state. They cover stepping, replaying one sentence, repeat mode, jumps, dictionary lookups and
 * release on destroy. screen keeps the controller so a test can drive the lifecycle.
 */
package com.milenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.EditText;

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

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The dictation screen, opened with the extras Mp9Activity.startListening sends. */
@RunWith(RobolectricTestRunner.class)
public class TingTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Kept so a test can take the same activity through pause, stop and destroy.
	 */
	private ActivityController<ting> screen;

	private ting open(int position) throws Exception {
		screen = Robolectric.buildActivity(ting.class, lesson(position)).setup();
		return screen.get();
	}

	/** A 12 s lesson of four sentences starting at 0, 3, 6 and 9 s; the last runs on (99999999). */
	private Intent lesson(int position) throws Exception {
		Lessons.make(tmp.getRoot(), "a", 12);
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ting.class);
		it.putExtra("path", tmp.getRoot() + "/a");
		// Start times in ms, one per sentence, plus a final entry that bounds the last sentence;
		// the rest of the 2000 entries are zero.
		it.putExtra("duan", Arrays.copyOf(new int[] { 0, 3000, 6000, 9000, 99999999 }, 2000));
		// Index of the last sentence, so the lesson has four sentences.
		it.putExtra("lastone", 3);
		it.putExtra("zimu", Arrays.copyOf(new String[] { "One.", "Hello big world.", "Three.", "Four." }, 2000));
		// The 1-based sentence to show first: 2 gives "2 / 4" and the start time 3000 ms.
		it.putExtra("mPosition", position);
		// showText is static and would otherwise carry over from an earlier test, so every lesson
		// starts with the subtitle hidden.
		ting.showText = false;
		return it;
	}

	/** Runs the main looper for ms, as the device's time passes (seeks complete at once). */
	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The play position, once the seek has completed. */
	private static int at(ting a) {
		// Seeks complete through the looper, so it is run once before the position is read.
		idle(0);
		return a.mediaPlayer.getCurrentPosition();
	}

	private static String shown(ting a) {
		return a.numberText.getText().toString();
	}

	private static void jump(ting a, String n) {
		// Menu item 6 opens the number dialog; the text is submitted through its positive button.
		shadowOf(a).clickMenuItem(6);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_input_number_dialog)).setText(n);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	@Test
	public void playsAndStepsSentences() throws Exception {
		ting a = open(2);
		assertEquals("2 / 4", shown(a));
		a.againButton.performClick();
		assertTrue(a.mediaPlayer.isPlaying());
		// Again plays the current sentence from its start at 3000 ms; after 3100 ms it has stopped
		// at the next start, within 150 ms of 6000.
		assertEquals(3000, at(a));
		idle(3100);
		assertFalse(a.mediaPlayer.isPlaying());
		assertEquals(6000, at(a), 150);

		a.rightButton.performClick();
		assertEquals("3 / 4", shown(a));
		assertTrue(a.mediaPlayer.isPlaying());
		assertEquals(6000, at(a));
		a.leftButton.performClick();
		// Three steps back from sentence 3 give 2, 1 and 1 again, so the first sentence is a
		// floor.
		a.leftButton.performClick();
		a.leftButton.performClick();
		assertEquals("1 / 4", shown(a));
		assertEquals(0, at(a));
	}

	@Test
	public void aMissingAudioIsToldAndTheScreenCloses() throws Exception {
		Intent it = lesson(2);
		// Deleting the audio beside the lesson makes the activity fail to open it.
		new File(tmp.getRoot(), "a.mp3").delete();
		ting a = Robolectric.buildActivity(ting.class, it).setup().get();
		assertEquals("打不开音频文件：" + tmp.getRoot() + "/a.mp3", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void destroyingTheScreenReleasesThePlayerAndStopsTheTimer() throws Exception {
		ting a = open(2);
		a.againButton.performClick();
		screen.pause().stop().destroy();
		// Destroying releases the player, which leaves the shadow in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).getState());
		// 3100 ms is longer than the 3000 ms sentence, so a timer that had not been cancelled
		// would have fired by now.
		idle(3100);
		// The sentence's timer was cancelled, so its end never paused the released player.
		assertTrue(a.timerRunning);
	}

	@Test
	public void subtitleWordsLookUpInDictionary() throws Exception {
		// Stored before open so the new activity uses colordict.
		RuntimeEnvironment.getApplication().getSharedPreferences("xuexijilu", 0).edit()
				.putString("dictsearch", "colordict").commit();
		ting a = open(2);
		a.toggleButton.performClick();
		assertEquals("Hello big world.", a.subtitleText.getText().toString());
		// "Hello big world." has 16 characters, so 0 to 16 covers the whole sentence; one span per
		// word gives three, and index 1 is "big".
		TingDictSpan[] words = ((Spanned) a.subtitleText.getText()).getSpans(0, 16, TingDictSpan.class);
		assertEquals(3, words.length);
		words[1].onClick(a.subtitleText);
		Intent look = shadowOf(a).getNextStartedActivity();
		assertEquals("colordict.intent.action.SEARCH", look.getAction());
		assertEquals("big", look.getStringExtra("EXTRA_QUERY"));
		a.toggleButton.performClick();
		// Hiding clears the subtitle, and stepping while it is hidden keeps it empty.
		assertEquals("", a.subtitleText.getText().toString());
		a.rightButton.performClick();
		assertEquals("", a.subtitleText.getText().toString());
	}

	@Test
	public void noDictionaryCopiesOnlyWithYoudao() throws Exception {
		// With no dictionary set and no package installed, tapping a word only shows the install
		// toast.
		ting a = open(1);
		a.toggleButton.performClick();
		((Spanned) a.subtitleText.getText()).getSpans(0, 4, TingDictSpan.class)[0].onClick(a.subtitleText);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请安装第三方离线词典"));

		PackageInfo youdao = new PackageInfo();
		youdao.packageName = "com.youdao.dict";
		// With this package installed, the tap copies the word to the clipboard and starts no
		// activity.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youdao);
		a = open(1);
		a.toggleButton.performClick();
		((Spanned) a.subtitleText.getText()).getSpans(0, 4, TingDictSpan.class)[0].onClick(a.subtitleText);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("One", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void repeatModeLoopsTheSentence() throws Exception {
		ting a = open(2);
		// Switched on while the sentence plays, it loops that sentence.
		a.againButton.performClick();
		a.repeatButton.performClick();
		idle(3100);
		assertTrue(a.mediaPlayer.isPlaying());
		assertEquals(3100, at(a), 150);
		// Next while repeating loops the new sentence instead, ending about 3050 ms past its 6000
		// ms start.
		a.rightButton.performClick();
		idle(3050);
		assertEquals(6050, at(a), 150);
		// Again pauses and resumes from the sentence start; off again, it stops at the end.
		a.againButton.performClick();
		assertFalse(a.mediaPlayer.isPlaying());
		a.repeatButton.performClick();
		a.againButton.performClick();
		idle(3100);
		assertFalse(a.mediaPlayer.isPlaying());
	}

	@Test
	public void menuJumpsAndChoosesDictionary() throws Exception {
		ting a = open(2);
		// Menu item 4 goes to the last sentence and item 2 to the first.
		shadowOf(a).clickMenuItem(4);
		assertEquals("4 / 4", shown(a));
		assertEquals(9000, at(a));
		shadowOf(a).clickMenuItem(2);
		assertEquals("1 / 4", shown(a));
		assertEquals(0, at(a));

		jump(a, "3");
		assertEquals("3 / 4", shown(a));
		a.againButton.performClick();
		assertEquals(6000, at(a));

		shadowOf(a).clickMenuItem(5);
		// Item 2 of the dictionary list stores colordict together with its index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("colordict", a.getSharedPreferences("xuexijilu", 0).getString("dictsearch", ""));
		assertEquals(2, a.getSharedPreferences("xuexijilu", 0).getInt("dictint", 0));
		shadowOf(a).clickMenuItem(3);
		assertEquals("听写模式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Back closes the screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void jumpAcceptsOnlyOneToTotal() throws Exception {
		ting a = open(2);
		// "0" and "5" lie outside 1 to 4, and "x" is not a number; each is refused, and the
		// counter stays on the same sentence.
		for (String bad : new String[] { "0", "5", "x" }) {
			jump(a, bad);
			assertEquals("无效", ShadowToast.getTextOfLatestToast());
			assertEquals("2 / 4", shown(a));
		}
		jump(a, "4");
		assertEquals("4 / 4", shown(a));
		// On the last sentence, next stays there and plays it.
		a.rightButton.performClick();
		assertEquals("4 / 4", shown(a));
		assertEquals(9000, at(a));
	}

	@Test
	public void volumeKeysStepOnlyWhenSwitchedOn() throws Exception {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		ting a = open(2);
		// With volume_switch off, the key is not handled (false), so it keeps its normal effect.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
		assertEquals("2 / 4", shown(a));
		a.getSharedPreferences("xuexijilu", 0).edit().putBoolean("volume_switch", true).commit();
		// Reopened so that the stored switch takes effect; then volume down steps forward and
		// volume up steps back.
		a = open(2);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
		assertEquals("3 / 4", shown(a));
		assertEquals(6000, at(a));
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("2 / 4", shown(a));
	}
}
