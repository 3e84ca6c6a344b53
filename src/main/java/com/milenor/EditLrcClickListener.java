/*
 * Hands every click to openLrcEditor on the Mp9Activity given at construction; the clicked view is
 * ignored.
 */
package com.milenor;

import android.view.View;

/**
 * Forwards clicks to the activity's openLrcEditor and holds no state.
 */
final class EditLrcClickListener implements View.OnClickListener {
	final Mp9Activity activity;
	
	EditLrcClickListener(Mp9Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
        activity.openLrcEditor();
	}
}
