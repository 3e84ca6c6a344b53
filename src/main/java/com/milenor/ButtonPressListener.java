/*
 * Shows press feedback on a button: abcanniu2 as background on touch down, abcanniu again on touch
 * up.
 */
package com.milenor;

import android.view.MotionEvent;
import android.view.View;

final class ButtonPressListener implements View.OnTouchListener {
	final zaoju activity;

	ButtonPressListener(zaoju activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundResource(R.drawable.abcanniu2);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R.drawable.abcanniu);
		}
		// False lets the event go on to the button's click listener.
		return false;
	}
}
