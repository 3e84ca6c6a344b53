/*
 * Swaps the view's background to its pressed image on touch down and back on touch up. Returning
 * false lets click handlers still run.
 */
package com.milenor;

import android.view.MotionEvent;
import android.view.View;

final class TingDownTouchListener implements View.OnTouchListener {
	final ting owner;

	TingDownTouchListener(ting owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			paramView.setBackgroundResource(R.drawable.tingdowns);
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			paramView.setBackgroundResource(R.drawable.tingdown);
		}
		return false;
	}
}
