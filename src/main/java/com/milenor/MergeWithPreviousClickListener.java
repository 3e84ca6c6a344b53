/*
 * Moves currentIndex back one so that the merge becomes the same operation as merging with the
 * next sentence: the previous and current texts are joined, and the later times and texts shift
 * down by one.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

/**
 * Merges the current sentence into the previous one, removes the breakpoint between them, and
 * shows the merged text.
 */
final class MergeWithPreviousClickListener implements View.OnClickListener {
    final edictlrc activity;

    MergeWithPreviousClickListener(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // At the first sentence nothing is merged, and only a toast is shown.
        if (activity.currentIndex > 0) {

            activity.segmentCount--;
            // After the decrement, currentIndex names the earlier of the two sentences, so every
            // index below is relative to the merged sentence.
            activity.currentIndex--;

            // For example, at index 2 the texts of sentences 1 and 2 are joined through
            // joinWithoutChinese and stored as sentence 1.
            final String texts = edictlrc.joinWithoutChinese(activity.sentences[activity.currentIndex],
                    activity.sentences[activity.currentIndex + 1]);
            activity.lrcEdit.setText(texts);
            activity.sentences[activity.currentIndex] = texts;


            int index;
            // Shifts later entries down by one, keeping times and texts aligned. For example,
            // segmentTimes {0,3,7,12} with currentIndex now 1 and segmentCount 2 becomes {0,3,12,12},
            // dropping 7.
            for (index = activity.currentIndex + 1; index < activity.segmentCount + 1; index++) {
                activity.segmentTimes[index] = activity.segmentTimes[index + 1];
            }

            // The texts move with the same bounds as the times, keeping both arrays aligned; the
            // old last slot keeps a duplicate.
            for (index = activity.currentIndex + 1; index < activity.segmentCount + 1; index++) {
                activity.sentences[index] = activity.sentences[index + 1];
            }

            activity.startTimeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
            activity.endTimeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
            // When the merged sentence is the first one, the line above is left blank.
            if (activity.currentIndex == 0) {
                activity.upText.setText("");
            } else {
                activity.upText.setText(activity.sentences[activity.currentIndex - 1]);
            }

            activity.downText.setText(activity.sentences[activity.currentIndex + 1]);
        }
        else {
            final Toast toast = Toast.makeText(activity.getApplicationContext(), "没有上一句了！", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
