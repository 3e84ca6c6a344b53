package com.milenor;

import android.view.View;

final class NextSentenceClickListener implements View.OnClickListener {
	final ting owner;

	NextSentenceClickListener(ting paramMileNor) {
		owner = paramMileNor;
	}

	public final void onClick(View paramView) {
		// Stays at lastIndex, so pressing on the last sentence replays it.
		if (owner.sentenceIndex < owner.lastIndex)
			owner.sentenceIndex += 1;
		owner.counterText.setText(new StringBuilder(String.valueOf(owner.sentenceIndex + 1))
				.append(" / ").append(owner.sentenceCount).toString());
		owner.mediaPlayer.seekTo(owner.sentenceTimes[owner.sentenceIndex]);
		if (owner.timerRunning) {
			ting.stopTimer.cancel();
		}
		// Needs sentenceTimes[sentenceIndex + 1] even at lastIndex, as the sentence end.
		owner.scheduleStop(owner.sentenceTimes[(owner.sentenceIndex + 1)] - owner.sentenceTimes[owner.sentenceIndex]);
		// Only starts playback if it is paused. A running player is just moved.
		if (!owner.mediaPlayer.isPlaying()) {
			owner.mediaPlayer.start();
		}
		if (ting.showText) {
			owner.showSentence(owner.sentences[(owner.sentenceIndex)]);
		}
		// Updates the repeat bounds used by PlaybackCountDownTimer.
		owner.sentenceEnd = owner.sentenceTimes[(owner.sentenceIndex + 1)];
		owner.repeatStart = owner.sentenceTimes[owner.sentenceIndex];
		owner.repeatLength = (owner.sentenceTimes[(owner.sentenceIndex + 1)] - owner.sentenceTimes[owner.sentenceIndex]);
	}
}
