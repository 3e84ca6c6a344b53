package com.milenor;

import android.view.View;

/**
 * Moves the current sentence's start by offsetMs ms. A negative offset moves it earlier; for
 * example, 5000 with -200 gives 4800.
 */
final class AdjustBreakpointClickListener implements View.OnClickListener {
    final edictlrc activity;

    AdjustBreakpointClickListener(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.segmentTimes[activity.currentIndex] = activity.segmentTimes[activity.currentIndex] + activity.offsetMs;
        activity.startTimeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
    }
}
