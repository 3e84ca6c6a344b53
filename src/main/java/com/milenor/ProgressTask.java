/*
 * Runs on Mp9Activity.handler and shares sentence state with the click handlers: it reads and
 * rewrites segmentStart, segmentEnd and elapsed, which AbClick and JumpClick also set, and
 * advances currentLine.
 */
package com.milenor;

/**
 * The repeat engine. Each run moves the bar to the play position and reposts itself every 10 ms
 * until it is removed from the handler. When the position passes segmentEnd, one play of the
 * sentence is counted: under repeatCount plays it goes back to segmentStart, after them the next
 * sentence is taken. A whole-track play (segmentEnd 99999999) only moves the bar, but with the
 * last sentence selected (its end mark is 99999999 too) the track's end counts a play.
 */
final class ProgressTask implements Runnable {
	final Mp9Activity activity;

	ProgressTask(final Mp9Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final int currentPosition = Mp9Activity.player.getCurrentPosition();
		final int totalDuration = Mp9Activity.player.getDuration();
		// Scales the position to the bar's range; with max 1000, 30000 ms into a 120000 ms track
		// gives 1000 * 30000 / 120000 = 250.
		activity.progressBar.setProgress(activity.progressBar.getMax() * currentPosition / totalDuration);

		// The last sentence's end mark (99999999) lies past the track, so it ends with the track.
		if (currentPosition > activity.segmentEnd
				|| (activity.currentLine == activity.lineCount && currentPosition >= totalDuration)) {
			activity.elapsed++;
			if (activity.elapsed >= activity.repeatCount) {
				if (activity.currentLine < activity.lineCount) {
					activity.currentLine++;
				} else if (activity.singleCycle) {
					// 单曲循环：从第1句重新开始
					activity.currentLine = 1;
				} else {
					// The track has ended, so playback stops, and so do the updates.
					return;
				}
				// Sentence n spans timestamps[n - 1] to timestamps[n], so currentLine counts from
				// 1; with timestamps {0, 4000, 9000}, sentence 2 runs from 4000 to 9000 ms.
				activity.segmentEnd = activity.timestamps[activity.currentLine];
				activity.segmentStart = activity.timestamps[activity.currentLine - 1];
				activity.segmentDuration = activity.segmentEnd - activity.segmentStart;
				activity.elapsed = 0;
				// The highlight and labels follow the new sentence; rangeText and durationText use
				// the same format AbClick writes.
				activity.lyricAdapter.setSelectedIndex(activity.currentLine);
				activity.lyricAdapter.notifyDataSetInvalidated();
				activity.rangeText.setText(Mp9Activity.formatTime(activity.segmentStart) + "--" + Mp9Activity.formatTime(activity.segmentEnd));
				activity.durationText.setText("" + Mp9Activity.formatTime(activity.segmentDuration));
				activity.indexText.setText(activity.currentLine + " / " + activity.lineCount);
				activity.progressHandler.sendEmptyMessage(1001);
			}
			// Between plays the player pauses for sleepInterval ms, and PlayCountdownTimer starts it
			// again. start() also restarts a player that reached the end of the track.
			if (activity.sleepInterval > 0) {
				Mp9Activity.player.pause();
				activity.startRepeatTimer(activity.sleepInterval);
			} else {
				Mp9Activity.player.start();
			}
			// The seek runs in both branches, so the next play, whether started now or by the
			// timer, begins at segmentStart.
			Mp9Activity.player.seekTo(activity.segmentStart);
		}
		// The play and pause buttons post the task again while it runs; one copy is kept, so each
		// play is counted once.
		Mp9Activity.handler.removeCallbacks(activity.progressTask);
		Mp9Activity.handler.postDelayed(activity.progressTask, 10);//不停地重复调用以更新播放位置的变化
	}
}
