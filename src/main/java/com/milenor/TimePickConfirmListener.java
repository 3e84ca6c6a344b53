/*
 * Turns a time picker choice into a millisecond delay, saves it under the key given at
 * construction and shows it as the preference summary.
 */
package com.milenor;

import android.content.DialogInterface;
import android.widget.TimePicker;

final class TimePickConfirmListener implements DialogInterface.OnClickListener {
	final setting owner;
	private final TimePicker picker;
	private final String prefKey;

	TimePickConfirmListener(setting owner, TimePicker paramTimePicker,
			String paramString) {
		this.owner = owner;
		picker = paramTimePicker;
		prefKey = paramString;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// the picker's hour and minute fields stand for minutes and seconds
		int minutes = picker.getCurrentHour();
		int seconds = picker.getCurrentMinute();
		// Example: 2 and 30 give (120 + 30) * 1000 = 150000 ms, and the summary reads 2分30秒.
		owner.sleepDelayMs = ((minutes * 60 + seconds) * 1000);
		SharedPrefsUtil.saveInt(owner.getApplicationContext(), prefKey,
				owner.sleepDelayMs);
		owner.replayGapPref.setSummary(minutes + "分" + seconds + "秒");
	}
}
