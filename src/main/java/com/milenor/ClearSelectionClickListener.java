/*
 * Ends the mlist activity with result code 1 and an empty sname extra, so the caller receives an
 * empty file name.
 */
package com.milenor;

import android.content.Intent;
import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener {
	final mlist owner;

	ClearSelectionClickListener(mlist owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		Intent localIntent = owner.getIntent();
		localIntent.putExtra("sname", "");
		owner.setResult(1, localIntent);
		owner.finish();
	}
}
