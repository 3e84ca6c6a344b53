package com.milenor;

import android.view.View;

final class PrevSentenceClickListener2 implements View.OnClickListener {
	final ting owner;

	PrevSentenceClickListener2(ting paramMileNor) {
		owner = paramMileNor;
	}

	public final void onClick(View paramView) {
		// Stays at index 0. The counter shows index + 1, so the first sentence reads 1.
		if (owner.sentenceIndex > 0)
			owner.sentenceIndex -= 1;
		owner.counterText.setText(new StringBuilder(String.valueOf(owner.sentenceIndex + 1))
				.append(" / ").append(owner.sentenceCount).toString());
		owner.mediaPlayer.seekTo(owner.sentenceTimes[owner.sentenceIndex]);
		if (owner.timerRunning) {
			ting.stopTimer.cancel();
		}
		// Any old timer is cancelled first, then a stop is scheduled after this sentence's length.
		// sentenceTimes[sentenceIndex + 1] is its end.
		owner.scheduleStop(owner.sentenceTimes[(owner.sentenceIndex + 1)] - owner.sentenceTimes[owner.sentenceIndex]);
		// Starts only when paused, so a running player is just moved.
		if (!owner.mediaPlayer.isPlaying())
			owner.mediaPlayer.start();
		if (ting.showText) {
			owner.showSentence(owner.sentences[(owner.sentenceIndex)]);
		}
		// Refreshes the repeat bounds so PlaybackCountDownTimer loops the newly selected sentence.
		owner.sentenceEnd = owner.sentenceTimes[(owner.sentenceIndex + 1)];
		owner.repeatStart = owner.sentenceTimes[owner.sentenceIndex];
		owner.repeatLength = (owner.sentenceTimes[(owner.sentenceIndex + 1)] - owner.sentenceTimes[owner.sentenceIndex]);
	}
}
