/*
 * Swaps the view's background to its pressed image on touch down and back on touch up. Returning
 * false leaves the event for click handlers.
 */
package com.milenor;

import android.view.MotionEvent;
import android.view.View;

final class TingStartTouchListener implements View.OnTouchListener {
	final ting owner;

	TingStartTouchListener(ting owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			paramView.setBackgroundResource(R.drawable.tingstarts);
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			paramView.setBackgroundResource(R.drawable.tingstart);
		}
		return false;
	}
}
