/*
 * Advances to the following segment: raises currentIndex, seeks the player to its start, writes
 * back any edit to the sentence just left, then reloads the neighbour sentences, time labels and
 * segment length, and starts playback if it is paused.
 */
package com.milenor;

import android.view.View;

final class NextSegmentListener implements View.OnClickListener {
    final edictlrc activity;
    
    NextSegmentListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Advancing stops once currentIndex reaches segmentCount - 1; at that point the end time
        // is read from the final slot segmentTimes[segmentCount].
        if (activity.currentIndex < (activity.segmentCount - 1)) {
            activity.currentIndex = activity.currentIndex + 1;
            activity.sentenceIndexText.setText(activity.currentIndex + 1 + " / " + activity.segmentCount);
            
            activity.player.seekTo(activity.segmentTimes[activity.currentIndex]);
            activity.startTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
            activity.endTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
            // currentIndex has already moved, so the sentence just left is at currentIndex - 1; it
            // is overwritten only when the text differs from what was loaded.
            if (!activity.lrcEdit.getText().toString().equals(activity.originalSentence)) {
                activity.sentences[activity.currentIndex - 1] = activity.lrcEdit.getText().toString();
            }
            
            if (activity.currentIndex == 0) {
                activity.upText.setText("");
            } else {
                activity.upText.setText(activity.sentences[activity.currentIndex - 1]);
            }

            activity.lrcEdit.setText(activity.sentences[activity.currentIndex]);
            // Remembered so the next step can detect edits to this sentence.
            activity.originalSentence = activity.sentences[activity.currentIndex];

            activity.downText.setText(activity.sentences[activity.currentIndex + 1]);
            activity.segmentEndTime = activity.segmentTimes[activity.currentIndex + 1];
            activity.rangeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]) + "--" + edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
            // The length is end minus start, for example 12500 - 9000 gives 3500 ms before
            // formatting.
            activity.fuduLengthText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1] - activity.segmentTimes[activity.currentIndex]));
            if (activity.player.isPlaying() == false) {
                activity.player.start();
            }

        }
    }
}
