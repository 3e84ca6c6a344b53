/*
 * Dialog click handler that forwards any button press to the owning mlist's onDialogConfirm,
 * whichever button was pressed.
 */
package com.milenor;

import android.content.DialogInterface;

final class BrowseConfirmDialogListener implements DialogInterface.OnClickListener {
	final mlist owner;

	BrowseConfirmDialogListener(mlist owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		owner.onDialogConfirm();
	}
}
