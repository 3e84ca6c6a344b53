/*
 * Dialog click handler for a ting owner with an empty body, so clicks do nothing here.
 */
package com.milenor;

import android.content.DialogInterface;

final class EmptyTingDialogListener implements DialogInterface.OnClickListener {
	final ting owner;

	EmptyTingDialogListener(ting owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
