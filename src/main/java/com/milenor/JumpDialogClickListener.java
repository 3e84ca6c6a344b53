/*
 * Passes its edictlrc to the static showJumpDialog on every click, ignoring which view was
 * clicked.
 */
package com.milenor;

import android.view.View;

/**
 * Delegates entirely to showJumpDialog and holds no state of its own.
 */
final class JumpDialogClickListener implements View.OnClickListener {
    final edictlrc activity;
    
    JumpDialogClickListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        edictlrc.showJumpDialog(activity);
    }
}
