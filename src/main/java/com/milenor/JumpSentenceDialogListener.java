/*
 * Reads a 1-based sentence number from the dialog's text field. When it is in range, it becomes
 * the owner's current sentence; otherwise an invalid toast appears.
 */
package com.milenor;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class JumpSentenceDialogListener implements DialogInterface.OnClickListener {
	final ting owner;
	private final EditText input;

	JumpSentenceDialogListener(ting owner, EditText paramEditText) {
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
		// Accepts 1..totalCount. Unparsable text becomes 0 and fails this check.
		if ((i > 0) && (i < owner.totalCount + 1)) {
			// Stores the zero-based index: with totalCount 20, input 5 gives currentIndex 4 and
			// the label "5 / 20". Only the index and label change here, not the playback position.
			owner.currentIndex = i - 1;
			owner.numberText.setText((owner.currentIndex + 1) + " / " + owner.totalCount);
			Toast.makeText(owner.getApplicationContext(),
					"已经跳到：" + i + " 句", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(owner.getApplicationContext(),
				"无效", Toast.LENGTH_LONG).show();
	}
}
