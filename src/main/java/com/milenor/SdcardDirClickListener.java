/*
 * Shows a fixed directory under /sdcard in the mlist file list when clicked.
 */
package com.milenor;

import android.view.View;

final class SdcardDirClickListener implements View.OnClickListener {
	final mlist owner;

	SdcardDirClickListener(mlist owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		owner.showDirectory("/sdcard/haizienglish");
	}
}
