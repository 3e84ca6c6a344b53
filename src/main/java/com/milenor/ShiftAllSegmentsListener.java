/*
 * Shifts each segment boundary from index 1 to segmentCount - 1 later by offsetMs, then refreshes
 * the current segment's end marker and time labels and reports the shift.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

final class ShiftAllSegmentsListener implements View.OnClickListener {
    final edictlrc activity;
    
    ShiftAllSegmentsListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Index 0 and the final slot segmentCount stay fixed, so the first start and the last end
        // do not move.
        for (int i = 1; i < activity.segmentCount; i++) {
            activity.segmentTimes[i] = activity.segmentTimes[i] + activity.offsetMs;
        }
        
        activity.segmentEndTime = activity.segmentTimes[activity.currentIndex + 1];
        
        activity.startTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
        activity.endTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
        
        Toast.makeText(activity.getApplicationContext(), "已完成整体向前移动" + activity.offsetMs + "毫秒", Toast.LENGTH_LONG).show();
    }
}
