/*
 * Swaps a view's background between a pressed drawable on touch-down and a normal one on touch-up.
 */
package com.milenor;

import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener implements View.OnTouchListener {
	final Mp9Activity activity;
	
	ButtonTouchListener(Mp9Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.drawable.xiaxia);
		} else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(R.drawable.xia);
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
