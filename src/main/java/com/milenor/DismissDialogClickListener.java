/*
 * Dialog click handler for mlist with an empty body, so pressing its button triggers nothing here.
 */
package com.milenor;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final mlist owner;

	DismissDialogClickListener(mlist owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
