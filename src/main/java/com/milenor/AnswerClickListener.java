package com.milenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

final class AnswerClickListener implements View.OnClickListener {
	final zaoju activity;

	AnswerClickListener(zaoju activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// get the button index from its tag
		int pos = (Integer) view.getTag();
		
		if ((activity.numberButtons[pos].getText().length() != 0)) {
			
			// correct?
			Log.e("a", activity.numberButtons[pos].getText()+"--"+activity.words[activity.spareCount]);
			if (activity.numberButtons[pos].getText().equals(activity.words[activity.spareCount])) {
				activity.spareText = activity.spareText + " " + activity.words[activity.spareCount];
				activity.subtitleText.setText(activity.spareText);

				activity.numberButtons[pos].setText("");
				activity.spareCount++;
				} else {
					view.setBackgroundColor(Color.RED);
				}
			}
	}
}
