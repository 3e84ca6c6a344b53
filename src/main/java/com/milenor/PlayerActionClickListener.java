package com.milenor;

import android.view.View;

/**
 * Forwards clicks to the activity's togglePanel and holds no state.
 */
final class PlayerActionClickListener implements View.OnClickListener {
	final Mp9Activity activity;
	
	PlayerActionClickListener(Mp9Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
        activity.togglePanel();
	}
}
