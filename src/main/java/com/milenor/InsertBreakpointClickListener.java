/*
 * Splits the current sentence at the playback position. Both counters are raised, and the time and
 * sentence arrays shift up one slot from the new index. The freed slot gets the player's current
 * time and an empty sentence, and the editor and neighbour labels then refresh around the new
 * entry.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

final class InsertBreakpointClickListener implements View.OnClickListener {
    final edictlrc activity;

    InsertBreakpointClickListener(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Both counters rise before the shift, so the loops start from the new count and
        // currentIndex already points at the slot to fill.
        activity.segmentCount++;
        activity.currentIndex++;

        // Shifts from the top down so no entry is overwritten before it moves. The arrays need
        // room up to index segmentCount + 3.
        for (int index = activity.segmentCount + 2; index > activity.currentIndex - 1; index--) {
            activity.segmentTimes[index + 1] = activity.segmentTimes[index];
        }

        for (int index = activity.segmentCount + 2; index > activity.currentIndex - 1; index--) {
            activity.sentences[index + 1] = activity.sentences[index];
        }

        // The earlier sentence's start stays at currentIndex - 1, and its old end has moved to
        // currentIndex + 1, which the end label below shows.
        activity.segmentTimes[activity.currentIndex] = activity.player.getCurrentPosition();
        activity.lrcEdit.setText("");
        activity.sentences[activity.currentIndex] = "";
        activity.startTimeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
        activity.endTimeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));

        activity.upText.setText(activity.sentences[activity.currentIndex - 1]);
        activity.downText.setText(activity.sentences[activity.currentIndex + 1]);

        // Shows a one-based position, so currentIndex 2 reads "3 / segmentCount".
        activity.sentenceIndexText.setText(activity.currentIndex + 1 + " / " + activity.segmentCount);
        final Toast toast = Toast.makeText(activity.getApplicationContext(), "插入断点： " + edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]), Toast.LENGTH_SHORT);
        toast.show();
    }
}
