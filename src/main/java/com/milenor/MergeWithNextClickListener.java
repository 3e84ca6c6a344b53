/*
 * Edits the editor's parallel arrays in place: sentences and segmentTimes are shifted together so
 * that entry i of segmentTimes stays the start of sentence i, with segmentCount decremented first
 * so the loops stop at the new last entry.
 */
package com.milenor;

import android.view.View;

/**
 * Merges the next sentence into the current one and removes the breakpoint between them. The
 * current index stays put.
 */
final class MergeWithNextClickListener implements View.OnClickListener {
    final edictlrc activity;

    MergeWithNextClickListener(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // There is no bounds check here, so currentIndex + 1 must already be a valid sentence.
        activity.segmentCount--;

        // Both sentences are read before any shift, so the merge uses the original next text.
        final String texts = edictlrc.joinWithoutChinese(activity.sentences[activity.currentIndex],
                activity.sentences[activity.currentIndex + 1]);
        activity.lrcEdit.setText(texts);
        activity.sentences[activity.currentIndex] = texts;


        int index;
        // For example, segmentTimes {0,3,7,12} with currentIndex 1 and segmentCount now 2 becomes
        // {0,3,12,12}, so sentence 1 spans 3 to 12.
        for (index = activity.currentIndex + 1; index < activity.segmentCount + 1; index++) {
            activity.segmentTimes[index] = activity.segmentTimes[index + 1];
        }

        // Same shift for the texts; the old last slot keeps a duplicate, as the times do in the
        // example above.
        for (index = activity.currentIndex + 1; index < activity.segmentCount + 1; index++) {
            activity.sentences[index] = activity.sentences[index + 1];
        }

        activity.startTimeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
        activity.endTimeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
        if (activity.currentIndex == 0) {
            activity.upText.setText("");
        } else {
            activity.upText.setText(activity.sentences[activity.currentIndex - 1]);
        }

        // After the shift, sentences[currentIndex + 1] is the sentence that followed the merged
        // pair.
        activity.downText.setText(activity.sentences[activity.currentIndex + 1]);
    }
}
