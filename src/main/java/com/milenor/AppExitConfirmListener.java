/*
 * Confirm handler for quitting: it shuts down the shared player, records study time, saves and
 * ends the process.
 */
package com.milenor;

import android.content.DialogInterface;

final class AppExitConfirmListener implements DialogInterface.OnClickListener{
	AppExitConfirmListener(Mp9Activity activity) {
		this.activity=activity;
	}
	final Mp9Activity activity;
	/**
	 * Player shutdown and savePrefs must run before System.exit, because exiting the process
	 * discards anything not yet saved.
	 */
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss(); 
		Mp9Activity.player.stop();
		Mp9Activity.player.release();
		activity.lastDuration=activity.studyDurationText();
		// Adds the session's minutes to the running total before savePrefs writes it.
		activity.totalStudy+=activity.elapsedMinutes();
		activity.savePrefs();
		activity.finish();
		System.exit(0);
		
	}
}
