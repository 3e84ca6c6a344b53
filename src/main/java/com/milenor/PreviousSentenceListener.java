/*
 * Steps the zaoju activity back one sentence and resets its exercise the same way moving forward
 * does: it seeks to the sentence's start, times playback up to the next start, clears the answer
 * and shows that sentence's words shuffled on the buttons.
 */
package com.milenor;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class PreviousSentenceListener implements View.OnClickListener {
	final zaoju activity;

	PreviousSentenceListener(zaoju activity, int[] startTimes, String[] sentenceTexts) {
		this.activity = activity;
		this.startTimes = startTimes;
		this.sentenceTexts = sentenceTexts;
	}
	private final int[] startTimes;
	private final String[] sentenceTexts;
	@Override
	public final void onClick(View view) {
		// Index 0 is the floor, so at the first sentence the tap just restarts it.
		if (activity.currentIndex > 0) {
			activity.currentIndex--;}
		// Shown one-based, so index 0 of 12 reads "1 / 12".
		activity.numberText.setText(String.valueOf(activity.currentIndex + 1)+ " / " + activity.totalCount);
		activity.mediaPlayer.seekTo(startTimes[activity.currentIndex]);
		// The old timer must go first, or its onFinish would pause the player partway through this
		// sentence.
		if (activity.timerRunning) {
			zaoju.timer.cancel();
		}
		activity.startTimer(startTimes[activity.currentIndex + 1]-startTimes[activity.currentIndex]);
		if (!activity.mediaPlayer.isPlaying()) {
			activity.mediaPlayer.start();
		}
		//记录当前句子的结束时间
        activity.currentSegmentEnd = startTimes[activity.currentIndex + 1];
        //清空答案栏和选中字符
        activity.answerText = "";
        activity.subtitleText.setText("");
        activity.nextWordIndex = 0;
        //隐藏按钮
        for(int i = 1; i <= 30; i++){
        	activity.numberButtons[i].setText("");
        	activity.numberButtons[i].getPaint().setFakeBoldText(true);//设置字体为粗体
        	activity.numberButtons[i].setBackgroundColor(Color.TRANSPARENT);
        	activity.numberButtons[i].setTextColor(Color.WHITE); 
        }
        //显示当前句子数字按钮
        activity.words = activity.splitWords(sentenceTexts[activity.currentIndex]);
        List<String> list = new ArrayList<String>();
        for(int i = 0; i < activity.wordCount; i++) {
            list.add(activity.words[i]);
        }
        Collections.shuffle(list);
        Iterator<String> iterator = list.iterator();
		// Button i shows shuffled word i-1; buttons past wordCount stay blank and ignore taps.
		for (int i = 1; i <= activity.wordCount; i++) {
			activity.numberButtons[i].setText(""+iterator.next());	
		}

	}
}
