/*
 * Replays the recorder's file on secondPlayer, which is separate from Mp9Activity.player. Each
 * click resets secondPlayer and reloads audioRecorder.filePath before starting it.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

/**
 * 录音跟读: plays the last recording with secondPlayer.
 */
final class RecordClick implements View.OnClickListener {
	final Mp9Activity activity;

	RecordClick(Mp9Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// No recorder yet means there is no file to play.
		if (activity.audioRecorder == null) {
			Toast.makeText(activity.getApplicationContext(), "还没有录音，长按“按住录音”录一句吧", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			activity.secondPlayer.reset();
			activity.secondPlayer.setDataSource(activity.audioRecorder.filePath);
			activity.secondPlayer.prepare();
			activity.secondPlayer.start();
		} catch (IOException e) {}
	}
}
