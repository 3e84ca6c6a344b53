/*
 * Plays the chosen song from its full path and begins progress updates, or prompts the user to
 * choose audio when none is set.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

final class PlayButtonClickListener implements View.OnClickListener {
	final Mp9Activity activity;
	
	PlayButtonClickListener(final Mp9Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// Builds the path as songDir + songBaseName + ".mp3". For example, "/a/" and "x" give
		// "/a/x.mp3".
		if(activity.songBaseName!=null) {
			if(!Mp9Activity.playSong(activity.songDir+activity.songBaseName+".mp3")) {
				Toast.makeText(activity.getApplicationContext(), "打不开音频文件："+activity.songDir+activity.songBaseName+".mp3", Toast.LENGTH_LONG).show();
				// Clearing the name on failure makes the next press show the choose-audio prompt
				// instead of retrying the same file.
				activity.songBaseName = null;
				return;
			}
			// segmentEnd is set only after the file has opened.
			activity.segmentEnd =99999999;
			activity.startProgressUpdate();
		} else {
            activity.hintText.setText("请选择音频");
			final Toast toast = Toast.makeText(activity.getApplicationContext(), "请选择要学习的音频", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
