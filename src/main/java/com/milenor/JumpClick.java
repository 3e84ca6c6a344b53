/*
 * Needs a loaded track; it resets the shared A–B state so that AbClick's next click marks a fresh
 * A point.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

/**
 * 跳出复读: the end mark moves past the track, so repeating stops and the track plays on, as a
 * whole-track play does.
 */
final class JumpClick implements View.OnClickListener {
	final Mp9Activity activity;

	JumpClick(Mp9Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.songBaseName == null) {
			activity.hintText.setText("请选择音频");
			Toast.makeText(activity.getApplicationContext(), "请选择要学习的音频", Toast.LENGTH_SHORT).show();
			return;
		}
		// segmentStart is left as it was; only the end mark changes.
		activity.segmentEnd = 99999999;
		activity.abRepeatCount = 0;
		activity.abRepeatButton.setText("AB复读");
	}
}
