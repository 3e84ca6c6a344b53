package com.milenor;

import android.view.View;

final class NextItemClickListener implements View.OnClickListener {
	final Mp9Activity activity;
	
	NextItemClickListener(Mp9Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Segment i spans breakpoints[i-1] to breakpoints[i], so breakpoints needs segmentCount+1
		// entries. For example, {0,4000,9500} moving to 2 gives start 4000, end 9500 and duration
		// 5500.
		if(activity.segmentIndex < activity.segmentCount) {
			activity.segmentIndex++;
			
			activity.segmentEnd = activity.breakpoints[activity.segmentIndex];
			activity.segmentStart = activity.breakpoints[activity.segmentIndex - 1];
			activity.segmentDuration = activity.segmentEnd - activity.segmentStart;
			activity.segmentProgress = 0;
			activity.sentenceAdapter.setSelectedIndex(activity.segmentIndex);
			activity.sentenceAdapter.notifyDataSetInvalidated();
			
			activity.startTimeText.setText(Mp9Activity.formatTime(activity.segmentStart) + "--" + Mp9Activity.formatTime(activity.segmentEnd));
			activity.durationText.setText("" + Mp9Activity.formatTime(activity.segmentDuration));
			activity.progressText.setText(activity.segmentIndex + " / " + activity.segmentCount);
			
			// Playback jumps to the new segment's start. At the last segment, clicks do nothing.
			Mp9Activity.mediaPlayer.seekTo(activity.segmentStart);
			activity.highlightSegment(activity.segmentIndex);
		}
	}
}
