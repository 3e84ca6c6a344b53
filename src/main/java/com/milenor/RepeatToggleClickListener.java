/*
 * Flips the ting owner's repeatMode and its button image. The countdown timer checks repeatMode
 * when a sentence ends to decide whether to replay it.
 */
package com.milenor;

import android.view.View;

final class RepeatToggleClickListener implements View.OnClickListener {
	final ting owner;

	RepeatToggleClickListener(ting owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		if (owner.repeatMode) {
			owner.repeatButton.setBackgroundResource(R.drawable.repeat1);
			owner.repeatMode = false;
		} else {
			owner.repeatMode = true;
			owner.repeatButton.setBackgroundResource(R.drawable.repeat2);
		}
	}
}
