/*
 * Converts the hours and minutes chosen in a time picker into milliseconds. If the total is
 * nonzero, it returns the value to the caller as the sleepTime extra with result code 1 and
 * finishes the setting activity.
 */
package com.milenor;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TimePicker;
import android.widget.Toast;

final class SleepTimerConfirmListener implements DialogInterface.OnClickListener {
	final setting owner;
	private final TimePicker picker;

	SleepTimerConfirmListener(setting owner, TimePicker paramTimePicker) {
		this.owner = owner;
		picker = paramTimePicker;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		int hours = picker.getCurrentHour();
		int minutes = picker.getCurrentMinute();
		// Example: 1 hour 30 minutes gives 1000 * (3600 + 1800) = 5,400,000 ms. A choice of 0 and
		// 0 gives 0, which only shows a toast and keeps the activity open.
		owner.sleepMillis = (1000 * (60 * (hours * 60) + minutes * 60));
		if (owner.sleepMillis != 0) {
			Toast.makeText(
					owner.getApplicationContext(),
					"在" + hours + "小时" + minutes + "分钟后，自动关闭软件。", Toast.LENGTH_LONG).show();
			Intent localIntent = owner.getIntent();
			localIntent.putExtra("sleepTime", owner.sleepMillis);
			owner.setResult(1, localIntent);
			owner.finish();
			return;
		}
		Toast.makeText(
				owner.getApplicationContext(),
				"你还没有设置睡眠时间呢", Toast.LENGTH_LONG).show();
	}
}
