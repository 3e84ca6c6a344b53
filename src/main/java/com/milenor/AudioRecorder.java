/*
 * Creates a MediaRecorder and derives an output path under the external storage directory's
 * haizienglish folder.
 */
package com.milenor;

import android.media.MediaRecorder;
import android.os.Environment;

public final class AudioRecorder {
    final MediaRecorder recorder;
    final String filePath;

    public AudioRecorder(String fileName) {
        recorder = new MediaRecorder();
        if (!fileName.startsWith("/")) {
            fileName = "/" + fileName;
        }
        // Any dot counts as an extension, so "lesson" becomes "/lesson.amr" while "a.b" keeps its
        // name.
        if (!fileName.contains(".")) {
            fileName += ".amr";
        }
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/haizienglish"  + fileName;
    }
}
