/*
 * Countdown that, after the given delay in milliseconds, stops and releases the shared static
 * player, finishes the activity and ends the whole process; ticks do nothing.
 */
package com.milenor;

import android.os.CountDownTimer;

final class ExitTimer extends CountDownTimer {
	final Mp9Activity activity;
	ExitTimer(Mp9Activity activity,long delay) {
		super(delay, 1000);
		this.activity=activity;
	}
		public final void onFinish() {
			Mp9Activity.player.stop();
			Mp9Activity.player.release();
			activity.finish();
			System.exit(0);
		}

		public final void onTick(long millisUntilFinished) {
		}
}
