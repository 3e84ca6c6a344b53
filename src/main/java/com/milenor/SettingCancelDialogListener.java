/*
 * Dialog click handler for the setting activity with an empty body, so its button does nothing
 * here.
 */
package com.milenor;

import android.content.DialogInterface;

final class SettingCancelDialogListener implements DialogInterface.OnClickListener {
	final setting owner;

	SettingCancelDialogListener(setting owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
