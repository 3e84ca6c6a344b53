/*
 * Writes base.mp3 into dir at seconds * 16000 bytes, so 20 seconds gives 320000 bytes. The LRC
 * lines are joined with CRLF and end with one too, so the last line is terminated like the rest.
 * dir itself is returned, so a call can be passed straight to a method that opens it.
 */
package com.milenor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a lesson for tests: a stand-in mp3 whose size gives its length (16000 bytes a second, as
 * a 128 kbit/s mp3) and, when lines are given, its LRC in UTF-8 with a byte-order mark.
 */
final class Lessons {

	static File make(File dir, String base, int seconds, String... lrcLines) throws IOException {
		try (FileOutputStream mp3 = new FileOutputStream(new File(dir, base + ".mp3"))) {
			mp3.write(new byte[seconds * 16000]);
		}
		if (lrcLines.length > 0) {
			try (FileOutputStream lrc = new FileOutputStream(new File(dir, base + ".lrc"))) {
				lrc.write(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
				lrc.write((String.join("\r\n", lrcLines) + "\r\n").getBytes("UTF-8"));
			}
		}
		return dir;
	}
}
