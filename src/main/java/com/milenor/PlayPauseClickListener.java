package com.milenor;

import android.view.View;

/**
 * Toggles playback. Clicks only highlight the segment until an audio is selected.
 */
final class PlayPauseClickListener implements View.OnClickListener {
	final Mp9Activity activity;
	
	PlayPauseClickListener(final Mp9Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
        activity.highlightSegment(activity.segmentIndex);
		if(activity.selectedAudio!=null) {
			if(Mp9Activity.mediaPlayer.isPlaying()) {
				Mp9Activity.mediaPlayer.pause();
				// Progress polling stops while playback is paused.
				Mp9Activity.handler.removeCallbacks(activity.progressRunnable);
			} else {
				// While a delayed start is pending, a click cancels the countdown instead of
				// starting playback.
				if(Mp9Activity.countdownActive) {
					Mp9Activity.countdownTimer.cancel();
					Mp9Activity.countdownActive = false;
				} else {
					Mp9Activity.mediaPlayer.start();
                    activity.startProgressUpdates();
				}
			}
		}
	}
}
