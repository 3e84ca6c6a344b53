/*
 * Stores a picked color under the preference key given at construction, so each color setting
 * needs its own listener instance. The value is also logged.
 */
package com.milenor;

import android.util.Log;

final class ColorSelectListener implements ColorPickerCallback {
	final setting owner;
	private final String prefKey;

	ColorSelectListener(setting owner, String paramString) {
		this.owner = owner;
		prefKey = paramString;
	}

	@Override
	public final void onColorSelected(int paramInt) {
		SharedPrefsUtil.saveInt(owner.getApplicationContext(), prefKey,
				paramInt);
		Log.e("color", String.valueOf(paramInt));
	}

}
