/*
 * Steps back one segment: lowers currentIndex, seeks to that segment's start, writes back any edit
 * to the sentence just left, then refreshes the neighbour sentences, time labels and segment
 * length, resuming playback if it is paused.
 */
package com.milenor;

import android.view.View;

final class PreviousSegmentListener implements View.OnClickListener {
    final edictlrc activity;
    
    PreviousSegmentListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Nothing happens at index 0, so currentIndex never goes negative.
        if (activity.currentIndex > 0) {
            activity.currentIndex = activity.currentIndex - 1;
            activity.sentenceIndexText.setText(activity.currentIndex + 1 + " / " + activity.segmentCount);
            
            activity.player.seekTo(activity.segmentTimes[activity.currentIndex]);
            activity.startTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
            activity.endTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
            // 如果编辑了当前断句，则保存到原来的位置
            if (!activity.lrcEdit.getText().toString().equals(activity.originalSentence)) {
                // After the decrement the sentence the user left is at currentIndex + 1, so moving
                // from 5 to 4 writes sentences[5].
                activity.sentences[activity.currentIndex + 1] = activity.lrcEdit.getText().toString();
            }
            if (activity.currentIndex == 0) {
                activity.upText.setText("");
            } else {
                activity.upText.setText(activity.sentences[activity.currentIndex - 1]);
            }
            // segmentEndTime now marks the end of the newly selected segment, which is the start
            // of the one just left.
            activity.segmentEndTime = activity.segmentTimes[activity.currentIndex + 1];
            if (activity.player.isPlaying() == false) {
                activity.player.start();
            }
            
            activity.lrcEdit.setText(activity.sentences[activity.currentIndex]);
            // Remembered so a later step can detect edits to this sentence.
            activity.originalSentence = activity.sentences[activity.currentIndex];

            activity.downText.setText(activity.sentences[activity.currentIndex + 1]);
            
            activity.rangeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]) + "--" + edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
            // With start 9000 and end 12500 the label shows the 3500 ms length.
            activity.fuduLengthText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1] - activity.segmentTimes[activity.currentIndex]));
            
        }
    }
}
