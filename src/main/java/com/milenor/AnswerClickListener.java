/*
 * Checks a tapped word button against the next word of the sentence, growing the shown answer on a
 * match and marking the button red otherwise.
 */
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
		
		// Blank buttons, including ones already placed, ignore taps.
		if ((activity.numberButtons[pos].getText().length() != 0)) {
			
			// correct?
			Log.e("a", activity.numberButtons[pos].getText()+"--"+activity.words[activity.nextWordIndex]);
			if (activity.numberButtons[pos].getText().equals(activity.words[activity.nextWordIndex])) {
				activity.answerText = activity.answerText + " " + activity.words[activity.nextWordIndex];
				activity.subtitleText.setText(activity.answerText);

				activity.numberButtons[pos].setText("");
				activity.nextWordIndex++;
				} else {
					view.setBackgroundColor(Color.RED);
				}
			}
	}
}
