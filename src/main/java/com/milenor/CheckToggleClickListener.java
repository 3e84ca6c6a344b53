/*
 * Toggles subtitle display for a ting owner: each click flips the static showText flag, which all
 * ting instances share. It then clears or re-renders the current subtitle and swaps the toggle
 * button's image.
 */
package com.milenor;

import android.util.Log;
import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
	final ting owner;

	CheckToggleClickListener(ting owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		if (ting.showText) {
			Log.w("check", ting.showText + "kk");
			owner.subtitleText.setText(null);
			ting.showText = false;
			owner.toggleButton.setBackgroundResource(R.drawable.check1);
		} else {
			// Renders subtitles[currentIndex] again, so the text shown matches the current
			// sentence.
			owner.linkifySubtitles(owner.subtitles[owner.currentIndex]);
			Log.w("check", ting.showText + "bbb");
			owner.toggleButton.setBackgroundResource(R.drawable.check22);
			ting.showText = true;
		}
	}
}
