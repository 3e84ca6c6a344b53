/*
 * Dialog button listener that turns a TimePicker reading into a pause interval on the activity and
 * confirms it with a toast. The hour field is read as minutes and the minute field as seconds, so
 * a reading of 2 and 30 gives (2×60+30)×1000 = 150000 ms.
 */
package com.milenor;

import android.content.DialogInterface;
import android.widget.TimePicker;
import android.widget.Toast;

final class IntervalPickListener implements DialogInterface.OnClickListener {
	private final TimePicker timePicker;
	IntervalPickListener(Mp9Activity activity, TimePicker timePicker) {
		this.activity=activity;
		this.timePicker = timePicker;
	}
	final Mp9Activity activity;
	public final void onClick(final DialogInterface dialog, final int which) {

		final int minute = timePicker.getCurrentHour();
		final int second = timePicker.getCurrentMinute();
		activity.sleepInterval = (minute * 60 + second) * 1000; // convert to milliseconds

		Toast toast0 = Toast.makeText(activity.getApplicationContext(), "停顿时间间隔为： " + minute + "分" + second + "秒", Toast.LENGTH_LONG);
		toast0.show();
	}
}
