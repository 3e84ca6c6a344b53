package com.milenor;

import android.view.View;
import android.widget.Toast;

/**
 * Moves the current segment's start earlier by offsetMs. Segment i runs from segmentTimes[i] to
 * segmentTimes[i+1].
 */
final class StartTimeDecrementListener implements View.OnClickListener {
    final edictlrc activity;
    
    StartTimeDecrementListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Only a start of exactly zero is refused here; a start nearer to zero than offsetMs goes to
        // zero.
        if (activity.segmentTimes[activity.currentIndex] == 0) {
            Toast.makeText(activity.getApplicationContext(), "到头啦，不能再减了", Toast.LENGTH_LONG).show();
        } else {
            activity.segmentTimes[activity.currentIndex] = Math.max(0, activity.segmentTimes[activity.currentIndex] - activity.offsetMs);
            activity.startTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
        }
    }
}
