/*
 * Click handler for a ting owner with an empty body; clicks do nothing.
 */
package com.milenor;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final ting owner;

	NoOpClickListener(ting owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
	}
}
