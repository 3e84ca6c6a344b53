/*
 * A dialog button handler with an empty body, so a click triggers no action of its own.
 */
package com.milenor;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final Mp9Activity activity;
	
	DialogDismissListener(Mp9Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
