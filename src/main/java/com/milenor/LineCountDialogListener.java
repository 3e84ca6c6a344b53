/*
 * Reads a lines-per-page count from the dialog's text field. If the count is positive, it is
 * stored on the text owner and in the xuexijilu preferences under textlinecount.
 */
package com.milenor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

final class LineCountDialogListener implements DialogInterface.OnClickListener {
	final text owner;
	private final EditText input;

	LineCountDialogListener(text owner, EditText paramEditText) {
		this.owner = owner;
		input = paramEditText;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		int i;
		try {
			i = Integer.parseInt(input.getText().toString());
		} catch (NumberFormatException localNumberFormatException) {
			// non-numeric input is treated as invalid
			i = 0;
		}
		// Zero, negative or unparsable input (which becomes 0) falls through to the invalid toast,
		// so this handler never sets linesPerPage below 1.
		if (i > 0) {
			owner.linesPerPage = i;
			// commit writes synchronously before the toast appears.
			SharedPreferences.Editor localEditor = owner.getSharedPreferences(
					"xuexijilu", Context.MODE_PRIVATE).edit();
			localEditor.putInt("textlinecount", owner.linesPerPage);
			localEditor.commit();
			// Only the scroll position is reset; this handler does not rebuild the page text.
			owner.scrollView.scrollTo(0, 0);
			Toast.makeText(owner.getApplicationContext(),
					"每页显示：" + owner.linesPerPage + " 句", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(owner.getApplicationContext(),
				"无效 ", Toast.LENGTH_LONG).show();
	}
}
