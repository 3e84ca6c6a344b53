/*
 * Drives the zaoju activity under Robolectric: each test builds a lesson in a temporary folder and
 * starts the activity with an Intent of sentence start times and subtitles. It then clicks buttons
 * and reads back the thirty word buttons, subtitleText and numberText. The audio checks depend on
 * the media player stub's clock and its seek reporting.
 */
package com.milenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Sentence building, opened with the extras of Mp9Activity's menu item 造句练习. */
@RunWith(RobolectricTestRunner.class)
public class ZaojuTest {
	/**
	 * Each test gets a fresh folder, so the lesson that open makes never carries over.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private zaoju open() throws Exception {
		return open("Hello big world.");
	}

	private zaoju open(String first) throws Exception {
		Lessons.make(tmp.getRoot(), "a", 9);
		Intent it = new Intent(RuntimeEnvironment.getApplication(), zaoju.class);
		it.putExtra("path", tmp.getRoot() + "/a");
		// copyOf pads both arrays to 2000 entries, with zeros here and nulls in zimu; the test
		// expects sentence 1 to end at 3000 ms and sentence 2 to start there.
		it.putExtra("duan", Arrays.copyOf(new int[] { 0, 3000, 6000, 99999999 }, 2000));
		it.putExtra("lastone", 2);
		it.putExtra("zimu", Arrays.copyOf(new String[] { first, "Don't go, Tom!", "Bye." }, 2000));
		return Robolectric.buildActivity(zaoju.class, it).setup().get();
	}

	/** The words on the 30 buttons, sorted; empty buttons left out. */
	private static List<String> words(zaoju a) {
		List<String> on = new ArrayList<String>();
		// Sorting afterwards makes the result the same whatever order the words were shuffled
		// into.
		for (int i = 1; i <= 30; i++) {
			String w = a.numberButtons[i].getText().toString();
			if (!w.isEmpty()) {
				on.add(w);
			}
		}
		on.sort(null);
		return on;
	}

	/**
	 * Returns the first button that shows word, so any copy of a repeated word works; a word not
	 * shown fails the test through AssertionError.
	 */
	private static Button button(zaoju a, String word) {
		for (int i = 1; i <= 30; i++) {
			if (a.numberButtons[i].getText().toString().equals(word)) {
				return a.numberButtons[i];
			}
		}
		throw new AssertionError(word);
	}

	@Test
	public void buildsTheSentenceFromShuffledWords() throws Exception {
		zaoju a = open();
		assertEquals("1 / 3", a.numberText.getText().toString());
		assertEquals(Arrays.asList("Hello", "big", "world."), words(a));

		Button big = button(a, "big");
		assertFalse(big.isAllCaps());
		// A word clicked out of order turns red and adds nothing, because the sentence must start
		// with Hello.
		big.performClick();
		assertEquals(Color.RED, ((ColorDrawable) big.getBackground()).getColor());
		assertEquals("", a.subtitleText.getText().toString());
		button(a, "Hello").performClick();
		// Each accepted word is appended after a space, and its button is emptied.
		big.performClick();
		assertEquals(" Hello big", a.subtitleText.getText().toString());
		assertEquals("", big.getText().toString());
		// A click on the emptied button changes nothing, as the next check shows.
		big.performClick();
		button(a, "world.").performClick();
		assertEquals(" Hello big world.", a.subtitleText.getText().toString());
		assertTrue(words(a).isEmpty());

		// Replays sentence 1; after 3100 ms on Robolectric's clock, playback has stopped at its
		// 3000 ms end, within 150 ms.
		a.againButton.performClick();
		assertTrue(a.mediaPlayer.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertFalse(a.mediaPlayer.isPlaying());
		assertEquals(3000, a.mediaPlayer.getCurrentPosition(), 150);

		// Moving on clears the built sentence and deals out the next sentence's words.
		a.rightButton.performClick();
		assertEquals("2 / 3", a.numberText.getText().toString());
		assertEquals("", a.subtitleText.getText().toString());
		assertEquals(Arrays.asList("Don't", "Tom!", "go,"), words(a));
		// Once pending tasks run, the position reads 3000, the start of sentence 2, which the stub
		// reports even while the seek is pending.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3000, a.mediaPlayer.getCurrentPosition());
		// Two clicks from sentence 2 still end at 3 / 3, so right never passes the last sentence;
		// likewise three lefts stop at 1 / 3.
		a.rightButton.performClick();
		a.rightButton.performClick();
		assertEquals("3 / 3", a.numberText.getText().toString());
		assertEquals(Arrays.asList("Bye."), words(a));
		a.leftButton.performClick();
		a.leftButton.performClick();
		a.leftButton.performClick();
		assertEquals("1 / 3", a.numberText.getText().toString());
		assertEquals(Arrays.asList("Hello", "big", "world."), words(a));
	}

	@Test
	public void aLongSentenceFillsTheThirtyButtons() throws Exception {
		// 55 words are more than the 30 buttons hold, so only 30 show; all are the same, so any of
		// them is the right first word.
		zaoju a = open(String.join(" ", Collections.nCopies(55, "word")));
		assertEquals(30, words(a).size());
		button(a, "word").performClick();
		assertEquals(" word", a.subtitleText.getText().toString());
	}

	@Test
	public void splitWordsKeepsTrailingPunctuation() throws Exception {
		zaoju a = open();
		// splitWords also sets wordCount. ok?! keeps only its first mark, and copyOf to 7 pads
		// with null if w is shorter, so slot 6 is null either way.
		String[] w = a.splitWords("Well-known A1 -- it's 5, ok?!");
		assertEquals(6, a.wordCount);
		assertArrayEquals(new String[] { "Well-known", "A1", "--", "it's", "5,", "ok?", null }, Arrays.copyOf(w, 7));
	}
}
