/*
 * Handles the dictionary choice dialog for a text owner. The chosen item index selects a
 * dictionary name, and both are saved to the xuexijilu preferences before the dialog is dismissed.
 */
package com.milenor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DictChoiceDialogListener implements DialogInterface.OnClickListener {
	final text owner;

	DictChoiceDialogListener(text owner) {
		this.owner = owner;
	}

	/**
	 * Item 2, for example, sets dictIndex 2 and dictName colordict. An index outside 0 to 4 leaves
	 * both fields unchanged, but they are still saved.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		case 0:
			owner.dictIndex = 0;
			owner.dictName = "none";
			break;
		case 1:
			owner.dictIndex = 1;
			owner.dictName = "remwordfour";
			break;
		case 2:
			owner.dictIndex = 2;
			owner.dictName = "colordict";
			break;
		case 3:
			owner.dictIndex = 3;
			owner.dictName = "bluedict";
			break;
		case 4:
			owner.dictIndex = 4;
			owner.dictName = "mdict";
			break;
		}
		SharedPreferences.Editor localEditor = owner.getSharedPreferences(
				"xuexijilu", Context.MODE_PRIVATE).edit();
		localEditor.putString("dictsearch", owner.dictName);
		localEditor.putInt("dictint", owner.dictIndex);
		localEditor.commit();
		paramDialogInterface.dismiss();
	}
}
