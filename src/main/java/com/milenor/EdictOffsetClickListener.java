package com.milenor;

import android.view.View;
import android.widget.Toast;

/**
 * Shifts every line time except index 0 back by offsetMillis, then refreshes the current and next
 * time labels and shows a toast.
 */
final class EdictOffsetClickListener implements View.OnClickListener {
	final edictlrc owner;

	EdictOffsetClickListener(edictlrc paramMileNor) {
		owner = paramMileNor;
	}

	public final void onClick(View paramView) {
		// Index 0 is never shifted. With an offset of 500, a time of 12000 becomes 11500.
		for (int i = 1; i < owner.lineCount; i++)
			owner.lineTimes[i] = (owner.lineTimes[i] - owner.offsetMillis);
		// This must run after the shift so nextLineTime matches the updated array. It needs
		// currentLine + 1 to be a valid index.
		owner.nextLineTime = owner.lineTimes[(owner.currentLine + 1)];
		owner.currentTimeText.setText(edictlrc.formatTime(owner.lineTimes[owner.currentLine]));
		owner.nextTimeText.setText(edictlrc.formatTime(owner.lineTimes[(owner.currentLine + 1)]));
		Toast.makeText(
				owner.getApplicationContext(),
				new StringBuilder(String.valueOf("已完成整体向后移动")).append(
						owner.offsetMillis).append("毫秒").toString(), 1).show();
	}
}
