/*
 * Toggles playback of the activity's shared player: pauses it while it is playing, otherwise
 * starts or resumes it.
 */
package com.milenor;

import android.view.View;

final class PlayPauseListener implements View.OnClickListener {
    final edictlrc activity;

    PlayPauseListener(edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.player.isPlaying() == true) {
            activity.player.pause();
        } else {
            activity.player.start();
        }
    }
}
