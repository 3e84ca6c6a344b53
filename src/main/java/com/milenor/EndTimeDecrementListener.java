/*
 * Moves the current segment's end earlier by offsetMs and shows it; the end is stored as
 * segmentTimes[currentIndex + 1], which is also the next segment's start.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

final class EndTimeDecrementListener implements View.OnClickListener {
    final edictlrc activity;
    
    EndTimeDecrementListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        
        // On the last segment the edit is refused with a toast, leaving segmentTimes[segmentCount]
        // as it is.
        if (activity.currentIndex == (activity.segmentCount - 1)) {
            Toast.makeText(activity.getApplicationContext(), "已到音频末尾，不可改动", Toast.LENGTH_LONG).show();
        } else {
            activity.segmentTimes[activity.currentIndex + 1] = activity.segmentTimes[activity.currentIndex + 1] - activity.offsetMs;
            activity.endTimeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
        }
    }
}
