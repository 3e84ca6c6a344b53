/*
 * Replays the current sentence from its start and arms a timer that pauses playback at the next
 * sentence's start.
 */
package com.milenor;

import android.view.View;

final class SentencePlayListener implements View.OnClickListener {
	final zaoju activity;
	private final int[] startTimes;

	SentencePlayListener(zaoju activity, int[] startTimes) {
		this.activity = activity;
		this.startTimes = startTimes;
	}
	@Override
	public final void onClick(View view) {
		activity.mediaPlayer.seekTo(startTimes[activity.currentIndex]);
		activity.mediaPlayer.start();
		// A timer still running is cancelled first, so only one can pause playback.
		if (activity.timerRunning) {
			zaoju.timer.cancel();
		}
		activity.startTimer(startTimes[activity.currentIndex + 1]-startTimes[activity.currentIndex]);
	}
}
