package com.milenor.stubs;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the device's audio decoder (a host part, not this app's code), registered for
 * Robolectric in robolectric.properties. A file that exists plays with the duration of a
 * 128 kbit/s CBR mp3 of its size (bytes * 8 / 128 ms); a missing file throws IOException as a
 * device does. Playback position follows Robolectric's clock; while a seek is pending, the position
 * is the seek's target, as the phones' decoders report it.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {

	@Implementation
	@Override
	protected void setDataSource(String path) throws IOException {
		File file = new File(path);
		if (!file.isFile()) {
			throw new IOException("no such file: " + path);
		}
		// Duration comes from size alone, not content: 48000 bytes give 48000*8/128 = 3000 ms,
		// whatever the file holds.
		addMediaInfo(DataSource.toDataSource(path), new MediaInfo((int) (file.length() * 8 / 128), 0));
		super.setDataSource(path);
	}

	@Implementation
	@Override
	protected int getCurrentPosition() {
		return getPendingSeek() >= 0 ? getPendingSeek() : super.getCurrentPosition();
	}
}
