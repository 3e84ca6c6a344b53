/*
 * Lets the user walk the file system and pick a file for Mp9Activity. Each visit to a folder goes
 * through showDirectory, which rebuilds both row lists and the adapter. The item and button
 * listeners built in onCreate navigate by calling back into it or into showParentDirectory.
 * pathText doubles as the record of which folder is current.
 */
package com.milenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File browser started by Mp9Activity for result. fileNames and filePaths hold the rows of the
 * shown folder, and pathText shows that folder.
 */
public class mlist extends Activity {
	List<String> fileNames;
	List<String> filePaths;
	TextView pathText;
	private ListView fileList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlist);
		pathText = (TextView) findViewById(R.id.mPath);
		fileList = (ListView) findViewById(R.id.fileList);
		fileList.setOnItemClickListener(new FileItemClickListener(this));
		((Button) findViewById(R.id.rootButton)).setOnClickListener(new RootDirClickListener(this));
		((Button) findViewById(R.id.sdcardButton)).setOnClickListener(new SdcardDirClickListener(this));
		((Button) findViewById(R.id.parentButton)).setOnClickListener(new ParentDirClickListener(this));
		((Button) findViewById(R.id.cancelButton)).setOnClickListener(new ClearSelectionClickListener(this));
		// Opens on the study folder when it is there, else on the root.
		if (new File("/sdcard/haizienglish").exists())
			showDirectory("/sdcard/haizienglish");
		else
			showDirectory("/");
	}

	/**
	 * Lists dirPath: the "0000####" parent entry first unless at "/", then its folders and files
	 * by name. A folder that cannot be read lists nothing more.
	 */
	final void showDirectory(String dirPath) {
		// Fresh lists on each call keep the two aligned by index: row i's name is fileNames[i] and
		// its path is filePaths[i].
		fileNames = new ArrayList<String>();
		filePaths = new ArrayList<String>();
		pathText.setText(dirPath);
		File dir = new File(dirPath);
		if (!dirPath.equals("/")) {
			// The marker sits at index 0 and carries the parent's path, so tapping it opens the
			// parent like any other folder row.
			fileNames.add("0000####");
			filePaths.add(dir.getParent());
		}
		// listFiles returns null for a path that is not a readable directory, hence the check.
		File[] files = dir.listFiles();
		if (files != null) {
			// File compares by its path string, so the order is case-sensitive: on a Unix file
			// system "B" sorts before "a".
			Arrays.sort(files);
			for (File file : files) {
				fileNames.add(file.getName());
				filePaths.add(file.getPath());
			}
		}
		fileList.setAdapter(new FileListAdapter(this, fileNames, filePaths));
	}

	// At "/" there is no parent, and the folder stays.
	final void showParentDirectory() {
		// Reads the current folder back from pathText; for "/sdcard/a" the parent is "/sdcard".
		String parent = new File(pathText.getText().toString()).getParent();
		if (parent != null)
			showDirectory(parent);
	}

	// Returns the caller's own extras, which Mp9Activity takes as no choice.
	final void onDialogConfirm() {
		setResult(1, getIntent());
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not leave at once: it asks in a dialog, and returning true keeps the default
		// handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出浏览?");
			builder.setPositiveButton("确定", new BrowseConfirmDialogListener(this));
			builder.setNegativeButton("取消", new DismissDialogClickListener(this));
			builder.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
