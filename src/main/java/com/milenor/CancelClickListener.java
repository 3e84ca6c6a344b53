/*
 * Dialog button listener whose click does nothing, leaving the dialog's default handling in place.
 */
package com.milenor;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(Mp9Activity activity) {
		this.activity=activity;
	}
	final Mp9Activity activity;
	public final void onClick(final DialogInterface dialog, final int which) {
		// No-op
	}
}
