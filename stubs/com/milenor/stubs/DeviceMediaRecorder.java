package com.milenor.stubs;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the device's microphone and encoder (a host part, not this app's code), registered
 * for Robolectric in robolectric.properties. Starting a recording creates its output file, as a
 * device does, and also its folder, which a device's recorder does not; no sound is captured.
 */
@Implements(MediaRecorder.class)
public class DeviceMediaRecorder extends ShadowMediaRecorder {

	private String outputPath;

	@Implementation
	@Override
	protected void setOutputFile(String path) {
		outputPath = path;
		super.setOutputFile(path);
	}

	@Implementation
	@Override
	protected void start() {
		super.start();
		try {
			File file = new File(outputPath);
			file.getParentFile().mkdirs();
			// The file stays at zero bytes, so the player stub gives it a duration of 0 ms.
			file.createNewFile();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
