package com.milenor;

import android.view.View;
import android.widget.Toast;

/**
 * Splits at the current playback position: a new empty sentence starts there, right after the
 * sentence that was current.
 */
final class InsertBreakpointClickListener implements View.OnClickListener {
    final edictlrc activity;

    InsertBreakpointClickListener(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.lastIndex++;
        activity.currentIndex++;

        // Shifts from the top down so no entry is overwritten before it moves. The arrays need
        // room up to index lastIndex + 3.
        for (int index = activity.lastIndex + 2; index > activity.currentIndex - 1; index--) {
            activity.times[index + 1] = activity.times[index];
        }

        for (int index = activity.lastIndex + 2; index > activity.currentIndex - 1; index--) {
            activity.texts[index + 1] = activity.texts[index];
        }

        // For example, times {0,5000,9000} with currentIndex 1 and a position of 7000 becomes
        // {0,5000,7000,9000}, with the new sentence at index 2.
        activity.times[activity.currentIndex] = activity.player.getCurrentPosition();
        activity.editText.setText("");
        activity.texts[activity.currentIndex] = "";
        activity.startTimeText.setText(edictlrc.formatTime(activity.times[activity.currentIndex]));
        activity.endTimeText.setText(edictlrc.formatTime(activity.times[activity.currentIndex + 1]));

        activity.prevText.setText(activity.texts[activity.currentIndex - 1]);
        activity.nextText.setText(activity.texts[activity.currentIndex + 1]);

        // Shows a one-based position, so currentIndex 2 reads "3 / lastIndex".
        activity.countText.setText(activity.currentIndex + 1 + " / " + activity.lastIndex);
        final Toast toast = Toast.makeText(activity.getApplicationContext(), "插入断点： " + edictlrc.formatTime(activity.times[activity.currentIndex]), Toast.LENGTH_SHORT);
        toast.show();
    }
}
