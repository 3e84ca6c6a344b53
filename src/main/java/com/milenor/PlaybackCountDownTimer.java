package com.milenor;

import android.os.CountDownTimer;
import android.util.Log;

final class PlaybackCountDownTimer extends CountDownTimer {
	final ting owner;

	PlaybackCountDownTimer(ting owner, long paramLong) {
		// Only onFinish acts, once paramLong ms have passed. The 1000 ms ticks do nothing.
		super(paramLong, 1000L);
		this.owner = owner;
	}

	public final void onFinish() {
		// In repeat mode it seeks back to segmentStart and calls startTimer again, so the span
		// keeps looping.
		if (owner.repeatMode) {
			owner.mediaPlayer.pause();
			owner.timerRunning = false;
			Log.e("pppp", "ppppp");
			owner.mediaPlayer.seekTo(owner.segmentStart);
			owner.mediaPlayer.start();
			owner.startTimer(owner.segmentLength);
			return;
		}
		owner.mediaPlayer.pause();
		owner.timerRunning = false;
		Log.e("pause", "pause");
	}

	public final void onTick(long paramLong) {
	}
}
