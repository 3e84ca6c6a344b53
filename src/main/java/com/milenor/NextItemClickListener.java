/*
 * Advances playback to the next lesson line. It recomputes the segment bounds from timestamps,
 * resets the elapsed time and highlights the line in the list. It then updates the range, duration
 * and index labels, seeks the shared player to the new start and scrolls the list.
 */
package com.milenor;

import android.view.View;

final class NextItemClickListener implements View.OnClickListener {
	final Mp9Activity activity;
	
	NextItemClickListener(Mp9Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Does nothing on the last line, so currentLine never goes past lineCount.
	 */
	@Override
	public final void onClick(View view) {
		// Segment i spans timestamps[i-1] to timestamps[i], so timestamps needs lineCount+1
		// entries. For example, {0,4000,9500} moving to 2 gives start 4000, end 9500 and duration
		// 5500.
		if(activity.currentLine < activity.lineCount) {
			activity.currentLine++;
			
			activity.segmentEnd = activity.timestamps[activity.currentLine];
			activity.segmentStart = activity.timestamps[activity.currentLine - 1];
			activity.segmentDuration = activity.segmentEnd - activity.segmentStart;
			activity.elapsed = 0;
			activity.lyricAdapter.setSelectedIndex(activity.currentLine);
			// Invalidating the data makes the list redraw with the new highlight.
			activity.lyricAdapter.notifyDataSetInvalidated();
			
			activity.rangeText.setText(Mp9Activity.formatTime(activity.segmentStart) + "--" + Mp9Activity.formatTime(activity.segmentEnd));
			activity.durationText.setText("" + Mp9Activity.formatTime(activity.segmentDuration));
			activity.indexText.setText(activity.currentLine + " / " + activity.lineCount);
			
			Mp9Activity.player.seekTo(activity.segmentStart);
			activity.scrollToLine(activity.currentLine);
		}
	}
}
