/*
 * Handles the play/pause button of the ting screen by reading and writing that screen's playback
 * state: its media player, the sentence start times in segmentTimes, currentIndex, the repeat
 * bounds segmentStart and segmentLength, and the shared static timer. Every start seeks to the
 * current sentence's start time. It replaces any running stop timer with one that lasts exactly
 * that sentence's length. When ting.showText is on, it also shows the sentence's subtitle through
 * linkifySubtitles.
 */
package com.milenor;

import android.view.View;

final class TingPlayPauseClickListener implements View.OnClickListener {
	final ting owner;

	TingPlayPauseClickListener(ting owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		// In repeat mode the button toggles. Playing pauses; paused restarts the current sentence
		// and loops it.
		if (owner.repeatMode) {
			if (owner.mediaPlayer.isPlaying()) {
				if (owner.timerRunning) {
					// Cancels the pending stop timer so it cannot pause playback later.
					ting.timer.cancel();
				}
				// The timer is cancelled above, so nothing resumes playback until the next press.
				owner.mediaPlayer.pause();
			} else {
				owner.mediaPlayer.seekTo(owner.segmentTimes[owner.currentIndex]);
				owner.mediaPlayer.start();
				if (owner.timerRunning) {
					ting.timer.cancel();
				}
				// segmentStart and segmentLength let PlaybackCountDownTimer replay the same span.
				owner.segmentStart = owner.segmentTimes[owner.currentIndex];
				owner.segmentLength = (owner.segmentTimes[(owner.currentIndex + 1)] - owner.segmentTimes[owner.currentIndex]);
				// A sentence from 4000 to 6500 ms schedules a stop after 2500 ms. currentIndex +
				// 1 must be a valid index.
				owner.startTimer(owner.segmentTimes[(owner.currentIndex + 1)] - owner.segmentTimes[owner.currentIndex]);
				if (ting.showText) {
					// subtitles is indexed like segmentTimes, so the same currentIndex picks the
					// text that matches the span being played.
					owner.linkifySubtitles(owner.subtitles[(owner.currentIndex)]);
				}
			}
		} else {
			// Outside repeat mode, every press restarts the sentence from its start, even while it
			// is playing.
			owner.mediaPlayer.seekTo(owner.segmentTimes[owner.currentIndex]);
			owner.mediaPlayer.start();
			if (owner.timerRunning) {
				ting.timer.cancel();
			}
			// Keeps the repeat bounds on this sentence, for when repeat is switched on while it plays.
			owner.segmentStart = owner.segmentTimes[owner.currentIndex];
			owner.segmentLength = (owner.segmentTimes[(owner.currentIndex + 1)] - owner.segmentTimes[owner.currentIndex]);
			owner.startTimer(owner.segmentTimes[(owner.currentIndex + 1)] - owner.segmentTimes[owner.currentIndex]);
			if (ting.showText) {
				owner.linkifySubtitles(owner.subtitles[(owner.currentIndex)]);
			}
		}
	}
}
