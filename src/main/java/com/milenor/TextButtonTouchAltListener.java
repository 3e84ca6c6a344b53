/*
 * Swaps a button's background to its pressed image on touch down and back on touch up. Returning
 * false leaves the event unconsumed, so click handlers still run.
 */
package com.milenor;

import android.view.MotionEvent;
import android.view.View;

final class TextButtonTouchAltListener implements View.OnTouchListener {
	final text owner;

	TextButtonTouchAltListener(text owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			paramView.setBackgroundResource(R.drawable.abcanniu2);
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			paramView.setBackgroundResource(R.drawable.abcanniu);
		}
		return false;
	}
}
