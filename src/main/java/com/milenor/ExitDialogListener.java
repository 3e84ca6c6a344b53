/*
 * Leaves the editor without saving: releases the media player, cancels the pending progress
 * callback on the handler, then finishes the activity.
 */
package com.milenor;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final edictlrc activity;
    
    ExitDialogListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.player.release();
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.finish();
    }
}
