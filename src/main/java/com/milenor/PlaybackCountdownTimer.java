/*
 * Timer that pauses the shared player and clears timerRunning once one sentence's duration has
 * passed; its one-second ticks do nothing.
 */
package com.milenor;

import android.os.CountDownTimer;
import android.util.Log;

//播放当前句子所用的计时器
final class PlaybackCountdownTimer extends CountDownTimer {
	final zaoju activity;

	PlaybackCountdownTimer(zaoju activity, long shichang) {
		super(shichang, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.mediaPlayer.pause();
		activity.timerRunning = false;
		Log.e("pppp", "ppppp");
	}

	@Override
	public final void onTick(long millisUntilFinished) {}
}
