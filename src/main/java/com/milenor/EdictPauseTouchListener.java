/*
 * Gives a view press feedback by swapping its background between the abcanniu2 drawable on
 * ACTION_DOWN and abcanniu on ACTION_UP.
 */
package com.milenor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pressed background only while a finger is down.
 */
final class EdictPauseTouchListener implements View.OnTouchListener {
    final edictlrc activity;

    EdictPauseTouchListener(edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motion) {
         // Moves and other actions match neither branch, so the background keeps whichever
         // drawable was last set.
         if (motion.getAction() == MotionEvent.ACTION_DOWN) {
             v.setBackgroundResource(R.drawable.abcanniu2);
        } else if (motion.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.abcanniu);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
