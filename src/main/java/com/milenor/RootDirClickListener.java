/*
 * Shows the fixed /mnt directory in the mlist file list when clicked.
 */
package com.milenor;

import android.view.View;

final class RootDirClickListener implements View.OnClickListener {
	final mlist owner;

	RootDirClickListener(mlist owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		owner.showDirectory("/mnt");
	}
}
