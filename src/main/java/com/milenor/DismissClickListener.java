/*
 * Dialog button listener that, on click, closes the dialog the button belongs to.
 */
package com.milenor;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(Mp9Activity activity) {
		this.activity=activity;
	}
	final Mp9Activity activity;
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
