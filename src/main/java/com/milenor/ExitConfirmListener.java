package com.milenor;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final edictlrc activity;
    
    ExitConfirmListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Saving comes first, so edited times and sentences are written before the player is freed
        // and the activity finishes. A failed save keeps the editor open.
        if (!activity.saveLrc(activity.segmentTimes, activity.sentences, activity.segmentCount, activity.audioPath))
            return;
        activity.player.release();
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.finish();
    }
}
