/*
 * Writes single int or boolean values under a given key into the private "xuexijilu" preferences
 * file, committing each write before returning.
 */
package com.milenor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享偏好设置操作工具类
 */
public final class SharedPrefsUtil {	
	public static void saveInt(final Context context, final String name, final int value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences("xuexijilu",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(name, value);
		// commit blocks until the value is stored and reports success, and that result is
		// discarded here.
		editor.commit();
	}
	
	public static void saveBoolean(final Context context, final String name, final Boolean value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences("xuexijilu",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}
}
