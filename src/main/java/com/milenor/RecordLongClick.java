package com.milenor;

import android.media.MediaRecorder;
import android.view.View;

import java.io.IOException;

/**
 * A long press starts recording into haizienglish/luyin.amr; RecordTouch stops it when the finger
 * lifts. busy marks a recording in progress.
 */
final class RecordLongClick implements View.OnLongClickListener {
	final Mp9Activity activity;

	RecordLongClick(Mp9Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		activity.helper = new AudioRecorder("luyin");
		MediaRecorder recorder = activity.helper.recorder;
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(activity.helper.filePath);
		try {
			recorder.prepare();
			recorder.start();
			Mp9Activity.busy = true;
		} catch (IOException e) {}
		return true;
	}
}
