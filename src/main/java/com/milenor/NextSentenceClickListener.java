/*
 * Moves the ting owner to the next sentence and plays it. It seeks to the sentence's start time,
 * restarts the countdown for its length, and records its start, end and length for the countdown's
 * repeat mode.
 */
package com.milenor;

import android.view.View;

final class NextSentenceClickListener implements View.OnClickListener {
	final ting owner;

	NextSentenceClickListener(ting owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		// Stays at lastOne, so pressing on the last sentence replays it.
		if (owner.currentIndex < owner.lastOne)
			owner.currentIndex += 1;
		owner.numberText.setText((owner.currentIndex + 1) + " / " + owner.totalCount);
		owner.mediaPlayer.seekTo(owner.segmentTimes[owner.currentIndex]);
		// Cancels the static timer before starting a new one, so only one countdown ends the
		// sentence.
		if (owner.timerRunning) {
			ting.timer.cancel();
		}
		// Needs segmentTimes[currentIndex + 1] even at lastOne, as the sentence end.
		owner.startTimer(owner.segmentTimes[(owner.currentIndex + 1)] - owner.segmentTimes[owner.currentIndex]);
		if (!owner.mediaPlayer.isPlaying()) {
			owner.mediaPlayer.start();
		}
		if (ting.showText) {
			owner.linkifySubtitles(owner.subtitles[(owner.currentIndex)]);
		}
		// Example: with times 12000 and 15500 around the new index, segmentStart is 12000 and
		// segmentLength is 3500 ms. Repeat mode seeks back to the start and replays for that
		// length.
		owner.currentSegmentEnd = owner.segmentTimes[(owner.currentIndex + 1)];
		owner.segmentStart = owner.segmentTimes[owner.currentIndex];
		owner.segmentLength = (owner.segmentTimes[(owner.currentIndex + 1)] - owner.segmentTimes[owner.currentIndex]);
	}
}
