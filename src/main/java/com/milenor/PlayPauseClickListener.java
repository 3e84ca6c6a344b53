/*
 * Toggles playback for a loaded song after scrolling the list to the current line.
 */
package com.milenor;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
	final Mp9Activity activity;
	
	PlayPauseClickListener(final Mp9Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
        activity.scrollToLine(activity.currentLine);
		if(activity.songBaseName!=null) {
			if(Mp9Activity.player.isPlaying()) {
				Mp9Activity.player.pause();
				// Removing the progress callback stops the update loop while paused.
				Mp9Activity.handler.removeCallbacks(activity.progressTask);
			} else {
				// A pending countdown counts as a scheduled restart, so this press cancels it
				// instead of starting the player.
				if(Mp9Activity.timerRunning) {
					Mp9Activity.countdownTimer.cancel();
					Mp9Activity.timerRunning = false;
				} else {
					Mp9Activity.player.start();
                    activity.startProgressUpdate();
				}
			}
		}
	}
}
