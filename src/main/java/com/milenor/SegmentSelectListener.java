/*
 * Replays the current segment from its start: seeks the player, fills the final slot of
 * segmentTimes with the audio duration, reloads the time labels and sentence views for
 * currentIndex, and starts playback.
 */
package com.milenor;

import android.view.View;

final class SegmentSelectListener implements View.OnClickListener {
    final edictlrc activity;

    SegmentSelectListener(edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.player.seekTo(activity.segmentTimes[activity.currentIndex]);
        // segmentTimes[segmentCount] holds the end of the last segment; setting it to the duration
        // lets that end be read like any other segment's.
        activity.segmentTimes[activity.segmentCount] = activity.player.getDuration();
        activity.segmentEndTime = activity.segmentTimes[activity.currentIndex + 1];
        activity.startTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
        activity.endTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
        activity.lrcEdit.setText(activity.sentences[activity.currentIndex]);
        // Reloading lrcEdit replaces any unsaved typing, and originalSentence is reset to match,
        // so no edit is detected afterwards.
        activity.originalSentence = activity.sentences[activity.currentIndex];
        activity.downText.setText(activity.sentences[activity.currentIndex + 1]);
        if (activity.currentIndex == 0) {
            activity.upText.setText("");
        } else {
            activity.upText.setText(activity.sentences[activity.currentIndex - 1]);
        }
        activity.rangeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]) + "--" + edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
        activity.fuduLengthText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1] - activity.segmentTimes[activity.currentIndex]));
        activity.player.start();

    }
}
