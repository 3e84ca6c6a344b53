/*
 * Button handler that asks the mlist activity to show the parent of the current directory.
 */
package com.milenor;

import android.view.View;

final class ParentDirClickListener implements View.OnClickListener {
	final mlist owner;

	ParentDirClickListener(mlist owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		owner.showParentDirectory();
	}
}
