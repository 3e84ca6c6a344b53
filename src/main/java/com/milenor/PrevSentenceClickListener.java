/*
 * Replays the previous sentence, or the first one again when already at index 0. It seeks to that
 * sentence's start, restarts the stop timer for its length and resumes playback. It also shows the
 * sentence's subtitles when text display is on and stores the segment's end, start and length on
 * the owner.
 */
package com.milenor;

import android.view.View;

final class PrevSentenceClickListener implements View.OnClickListener {
	final ting owner;

	PrevSentenceClickListener(ting owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		if (owner.currentIndex > 0)
			owner.currentIndex -= 1;
		// The label is one-based, so index 0 reads "1 / totalCount".
		owner.numberText.setText((owner.currentIndex + 1) + " / " + owner.totalCount);
		owner.mediaPlayer.seekTo(owner.segmentTimes[owner.currentIndex]);
		if (owner.timerRunning) {
			ting.timer.cancel();
		}
		// Any old timer is cancelled first, then a stop is scheduled after this sentence's length.
		// segmentTimes[currentIndex + 1] is its end.
		owner.startTimer(owner.segmentTimes[(owner.currentIndex + 1)] - owner.segmentTimes[owner.currentIndex]);
		if (!owner.mediaPlayer.isPlaying())
			owner.mediaPlayer.start();
		if (ting.showText) {
			owner.linkifySubtitles(owner.subtitles[(owner.currentIndex)]);
		}
		owner.currentSegmentEnd = owner.segmentTimes[(owner.currentIndex + 1)];
		owner.segmentStart = owner.segmentTimes[owner.currentIndex];
		owner.segmentLength = (owner.segmentTimes[(owner.currentIndex + 1)] - owner.segmentTimes[owner.currentIndex]);
	}
}
