/*
 * Gives a view the same pressed and released backgrounds as RecordEndTouch. On touch up it also
 * ends a recording that RecordLongClick started, reaching the recorder through the activity's
 * audioRecorder and the static recording flag.
 */
package com.milenor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pressed background while a finger is down. Lifting the finger ends a recording that
 * a long press started.
 */
final class RecordTouch implements View.OnTouchListener {
	final Mp9Activity activity;

	RecordTouch(Mp9Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent motion) {
		if (motion.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.abcanniu2);
		} else if (motion.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.abcanniu);
			// The flag guards stop(): a plain tap never started a recorder, and MediaRecorder
			// throws when stop is called on one that is not recording.
			if (Mp9Activity.recording) {
				activity.audioRecorder.recorder.stop();
				activity.audioRecorder.recorder.release();
				Mp9Activity.recording = false;
			}
		}
		// Returning false leaves the event unconsumed, so the long press is still seen.
		return false;
	}
}
