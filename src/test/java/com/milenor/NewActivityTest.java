/*
 * Drives the intro activity under Robolectric. Synthetic drags across the pager change which
 * indicator dot is disabled. The start button hides the pager, shows the animation layout and
 * finishes the activity only after main-looper time passes. drag sends a DOWN, four evenly spaced
 * MOVEs and an UP, so a test sets both the distance and the speed of a swipe. disabledDot reads
 * the current page back from the dots.
 */
package com.milenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewActivityTest {

	// Drags across the pager from one fraction of its width to another within ms milliseconds.
	private static void drag(View pager, float from, float to, long ms) {
		// Positions are fractions of the measured width, so on a 1000-pixel pager from 0.8 and to
		// 0.2 run from x 800 to x 200; y stays at 100 throughout.
		int w = pager.getWidth();
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, 100, 0));
		for (int i = 1; i <= 4; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 4, MotionEvent.ACTION_MOVE, (from + (to - from) * i / 4) * w, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, to * w, 100, 0));
	}

	/**
	 * Returns the index of the one disabled dot, or -1 when every dot is enabled; the assertion
	 * inside fails the test if a second disabled dot turns up.
	 */
	private static int disabledDot(LinearLayout dots) {
		int page = -1;
		for (int i = 0; i < dots.getChildCount(); i++)
			if (!dots.getChildAt(i).isEnabled()) {
				assertEquals(-1, page);
				page = i;
			}
		return page;
	}

	@Test
	public void swipeMovesIndicatorAndStartClosesIntro() {
		NewActivity intro = Robolectric.buildActivity(NewActivity.class).setup().get();
		View pager = intro.findViewById(R.id.ScrollLayout);
		LinearLayout dots = intro.findViewById(R.id.llayout);
		assertEquals(0, disabledDot(dots));
		drag(pager, 0.8f, 0.2f, 1000);
		assertEquals(1, disabledDot(dots));
		// A short slow drag snaps back; a short fast flick goes on; nothing past the last page.
		drag(pager, 0.6f, 0.4f, 1000);
		assertEquals(1, disabledDot(dots));
		drag(pager, 0.6f, 0.45f, 30);
		assertEquals(2, disabledDot(dots));
		drag(pager, 0.6f, 0.45f, 30);
		assertEquals(2, disabledDot(dots));
		// The same fast flick in the other direction goes back one page.
		drag(pager, 0.4f, 0.55f, 30);
		assertEquals(1, disabledDot(dots));

		intro.findViewById(R.id.startBtn).performClick();
		assertEquals(View.GONE, pager.getVisibility());
		assertEquals(View.VISIBLE, intro.findViewById(R.id.animLayout).getVisibility());
		// Checked before the looper advances, so finishing must wait on posted, delayed work
		// rather than happen in the click itself.
		assertFalse(intro.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(intro.isFinishing());
	}
}
