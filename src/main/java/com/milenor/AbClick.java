/*
 * Drives the A–B repeat state shared with Mp9Activity: each click writes segmentStart, segmentEnd
 * and segmentDuration and seeks the player to segmentStart, and ProgressTask then repeats whatever
 * range these fields hold.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

/**
 * AB复读: the 1st click marks A at the play position, the 2nd marks B and repeats A–B as
 * ProgressTask repeats a sentence, the 3rd goes back to the current sentence. abRepeatCount
 * holds how many marks are set; the label names what the next click does.
 */
final class AbClick implements View.OnClickListener {
	final Mp9Activity activity;
	/**
	 * A waits here after the first click; the running range is left alone until the second click
	 * copies A into segmentStart.
	 */
	private int pointA;

	AbClick(Mp9Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.songBaseName == null) {
			activity.hintText.setText("请选择音频");
			Toast.makeText(activity.getApplicationContext(), "请选择要学习的音频", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.abRepeatCount == 0) {
			pointA = Mp9Activity.player.getCurrentPosition();
			activity.abRepeatCount = 1;
			activity.abRepeatButton.setText("定B点");
			return;
		}
		if (activity.abRepeatCount == 1) {
			activity.segmentStart = pointA;
			activity.segmentEnd = Mp9Activity.player.getCurrentPosition();
			activity.abRepeatCount = 2;
			activity.abRepeatButton.setText("取消AB");
		} else {
			// The third click restores the sentence bounds the way ProgressTask sets them:
			// timestamps[currentLine - 1] to timestamps[currentLine].
			activity.segmentEnd = activity.timestamps[activity.currentLine];
			activity.segmentStart = activity.timestamps[activity.currentLine - 1];
			activity.abRepeatCount = 0;
			activity.abRepeatButton.setText("AB复读");
		}
		activity.segmentDuration = activity.segmentEnd - activity.segmentStart;
		// Clearing elapsed gives the new range its full count of repeats.
		activity.elapsed = 0;
		activity.rangeText.setText(Mp9Activity.formatTime(activity.segmentStart) + "--" + Mp9Activity.formatTime(activity.segmentEnd));
		activity.durationText.setText("" + Mp9Activity.formatTime(activity.segmentDuration));
		Mp9Activity.player.seekTo(activity.segmentStart);
	}
}
