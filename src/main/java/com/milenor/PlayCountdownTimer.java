/*
 * Counts down the given milliseconds in one-second ticks that do nothing, then starts the shared
 * player and clears the running flag.
 */
package com.milenor;

import android.os.CountDownTimer;

final class PlayCountdownTimer extends CountDownTimer {
	final Mp9Activity activity;
	
	PlayCountdownTimer(Mp9Activity activity, long countdownTime) {
		super(countdownTime, 1000);
		this.activity = activity;
	}

	@Override
	public final void onTick(final long millisUntilFinished) {
	}

	@Override
	public final void onFinish() {
		Mp9Activity.player.start();
		Mp9Activity.timerRunning = false;
	}
}
