/*
 * Each long press builds a fresh AudioRecorder and points its MediaRecorder at the microphone,
 * with AMR narrowband output to the recorder's filePath, then starts it. The static recording flag
 * it sets is the only link to RecordTouch, which reads it on touch up to decide whether there is a
 * recording to end.
 */
package com.milenor;

import android.media.MediaRecorder;
import android.view.View;

import java.io.IOException;

/**
 * A long press starts recording into haizienglish/luyin.amr; RecordTouch stops it when the finger
 * lifts. recording is set while one is in progress.
 */
final class RecordLongClick implements View.OnLongClickListener {
	final Mp9Activity activity;

	RecordLongClick(Mp9Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		activity.audioRecorder = new AudioRecorder("luyin");
		MediaRecorder recorder = activity.audioRecorder.recorder;
		// MediaRecorder needs the source, then the format, then the encoder and the output file,
		// all set before prepare and start; changing that order makes the calls throw.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(activity.audioRecorder.filePath);
		try {
			recorder.prepare();
			recorder.start();
			Mp9Activity.recording = true;
		} catch (IOException e) {}
		return true;
	}
}
