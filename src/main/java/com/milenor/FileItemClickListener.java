/*
 * Handles taps in the mlist file list: a directory opens in place, while a file ends the activity
 * with result code 1, its name and the shown path.
 */
package com.milenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final mlist owner;

	FileItemClickListener(mlist owner) {
		this.owner = owner;
	}

	/**
	 * filePaths and fileNames are read at the same position, so both lists must stay aligned with
	 * the adapter's rows.
	 */
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		if (new File(owner.filePaths.get(paramInt)).isDirectory()) {
			owner.showDirectory(owner.filePaths.get(paramInt));
			return;
		}
		Intent localIntent = owner.getIntent();
		localIntent.putExtra("sname", owner.fileNames.get(paramInt));
		// spath comes from the path label, not from filePaths, so it holds the directory currently
		// displayed.
		localIntent.putExtra("spath", owner.pathText.getText().toString());
		owner.setResult(1, localIntent);
		owner.finish();
	}
}
