package com.milenor;

import android.view.View;
import android.widget.Toast;

/**
 * Shifts every line time except index 0 back by offsetMs, then refreshes the current and next
 * time labels and shows a toast.
 */
final class EdictOffsetClickListener implements View.OnClickListener {
	final edictlrc owner;

	EdictOffsetClickListener(edictlrc owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		// Index 0 is never shifted. With an offset of 500, a time of 12000 becomes 11500.
		for (int i = 1; i < owner.segmentCount; i++)
			owner.segmentTimes[i] = (owner.segmentTimes[i] - owner.offsetMs);
		// This must run after the shift so segmentEndTime matches the updated array. It needs
		// currentIndex + 1 to be a valid index.
		owner.segmentEndTime = owner.segmentTimes[(owner.currentIndex + 1)];
		owner.startTimeText.setText(edictlrc.formatTime(owner.segmentTimes[owner.currentIndex]));
		owner.endTimeText.setText(edictlrc.formatTime(owner.segmentTimes[(owner.currentIndex + 1)]));
		Toast.makeText(
				owner.getApplicationContext(),
				"已完成整体向后移动" + owner.offsetMs + "毫秒", Toast.LENGTH_LONG).show();
	}
}
