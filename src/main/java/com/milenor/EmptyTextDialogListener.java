/*
 * Dialog click handler for a text owner with an empty body, so clicks do nothing here.
 */
package com.milenor;

import android.content.DialogInterface;

final class EmptyTextDialogListener implements DialogInterface.OnClickListener {
	final text owner;

	EmptyTextDialogListener(text owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
