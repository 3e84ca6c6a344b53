package com.milenor;

import android.view.View;

/**
 * Merges the next sentence into the current one and removes the breakpoint between them. The
 * current index stays put.
 */
final class DeleteSentenceClickListener implements View.OnClickListener {
    final edictlrc activity;

    DeleteSentenceClickListener(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // There is no bounds check here, so currentIndex + 1 must already be a valid sentence.
        activity.lastIndex--;

        final String texts = edictlrc.mergeSentences(activity.texts[activity.currentIndex],
                activity.texts[activity.currentIndex + 1]);
        activity.editText.setText(texts);
        activity.texts[activity.currentIndex] = texts;


        int index;
        // For example, times {0,3,7,12} with currentIndex 1 and lastIndex now 2 becomes
        // {0,3,12,12}, so sentence 1 spans 3 to 12.
        for (index = activity.currentIndex + 1; index < activity.lastIndex + 1; index++) {
            activity.times[index] = activity.times[index + 1];
        }

        for (index = activity.currentIndex + 1; index < activity.lastIndex + 1; index++) {
            activity.texts[index] = activity.texts[index + 1];
        }

        activity.startTimeText.setText(edictlrc.formatTime(activity.times[activity.currentIndex]));
        activity.endTimeText.setText(edictlrc.formatTime(activity.times[activity.currentIndex + 1]));
        if (activity.currentIndex == 0) {
            activity.prevText.setText("");
        } else {
            activity.prevText.setText(activity.texts[activity.currentIndex - 1]);
        }

        activity.nextText.setText(activity.texts[activity.currentIndex + 1]);
    }
}
