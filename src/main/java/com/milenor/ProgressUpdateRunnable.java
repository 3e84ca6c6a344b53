/*
 * Polls the player about every 10 ms to move the seek bar, show the position and duration, and
 * pause once segmentEndTime is passed; it reposts itself through the activity's handler.
 */
package com.milenor;

import android.util.Log;

final class ProgressUpdateRunnable implements Runnable {
    final edictlrc activity;

    ProgressUpdateRunnable(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int currentPosition = activity.player.getCurrentPosition();
        final int totalDuration = activity.player.getDuration();

        final int progressMax = activity.seekBar.getMax();
        // Multiplying before dividing scales the position to the bar range; for example, max 1000
        // with 30000 of 120000 ms gives 250.
        activity.seekBar.setProgress(progressMax * currentPosition / totalDuration);
        activity.positionText.setText(edictlrc.formatTime(currentPosition));
        activity.durationText.setText(edictlrc.formatTime(totalDuration));


        // Passing segmentEndTime pauses the player, but polling keeps running.
        if (currentPosition > activity.segmentEndTime) {
            activity.player.pause();
        }
        Log.e("run", "timesss");
        activity.handler.postDelayed(activity.progressRunnable, 10);//不停地重复调用以更新播放位置的变化
    }
}
