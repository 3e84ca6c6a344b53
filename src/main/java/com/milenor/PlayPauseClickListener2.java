package com.milenor;

import android.view.View;

final class PlayPauseClickListener2 implements View.OnClickListener {
	final ting owner;

	PlayPauseClickListener2(ting paramMileNor) {
		owner = paramMileNor;
	}

	public final void onClick(View paramView) {
		// In repeat mode the button toggles. Playing pauses; paused restarts the current sentence
		// and loops it.
		if (owner.repeatMode) {
			if (owner.mediaPlayer.isPlaying()) {
				if (owner.timerRunning) {
					// Cancels the pending stop timer so it cannot pause playback later.
					ting.stopTimer.cancel();
				}
				owner.mediaPlayer.pause();
			} else {
				owner.mediaPlayer.seekTo(owner.sentenceTimes[owner.sentenceIndex]);
				owner.mediaPlayer.start();
				if (owner.timerRunning) {
					ting.stopTimer.cancel();
				}
				// repeatStart and repeatLength let PlaybackCountDownTimer replay the same span.
				owner.repeatStart = owner.sentenceTimes[owner.sentenceIndex];
				owner.repeatLength = (owner.sentenceTimes[(owner.sentenceIndex + 1)] - owner.sentenceTimes[owner.sentenceIndex]);
				// A sentence from 4000 to 6500 ms schedules a stop after 2500 ms. sentenceIndex +
				// 1 must be a valid index.
				owner.scheduleStop(owner.sentenceTimes[(owner.sentenceIndex + 1)] - owner.sentenceTimes[owner.sentenceIndex]);
				if (ting.showText) {
					owner.showSentence(owner.sentences[(owner.sentenceIndex)]);
				}
			}
		} else {
			// Outside repeat mode, every press restarts the sentence from its start, even while it
			// is playing.
			owner.mediaPlayer.seekTo(owner.sentenceTimes[owner.sentenceIndex]);
			owner.mediaPlayer.start();
			if (owner.timerRunning) {
				ting.stopTimer.cancel();
			}
			owner.scheduleStop(owner.sentenceTimes[(owner.sentenceIndex + 1)] - owner.sentenceTimes[owner.sentenceIndex]);
			if (ting.showText) {
				owner.showSentence(owner.sentences[(owner.sentenceIndex)]);
			}
		}
	}
}
