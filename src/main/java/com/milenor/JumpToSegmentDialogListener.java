/*
 * Jumps to a sentence number typed in a dialog: the text is parsed and checked against the segment
 * count, then currentIndex, the player position and every segment view are refreshed for that
 * sentence, and playback resumes if paused. Unlike stepping with the next or previous buttons,
 * text in lrcEdit is not copied back into sentences before it is replaced.
 */
package com.milenor;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class JumpToSegmentDialogListener implements DialogInterface.OnClickListener {
    final edictlrc activity;
    private final EditText input;
    
    JumpToSegmentDialogListener(edictlrc activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int temp;
        try {
            temp = Integer.parseInt(input.getText().toString());
        } catch (NumberFormatException e) {
            // 非数字输入按无效输入处理
            temp = 0;
        }
        // Only 2 through segmentCount - 1 pass; with 20 segments, 1 and 20 are refused, as is
        // unparsable text, which became 0.
        if (temp <= 1 || temp >= activity.segmentCount) {
            Toast.makeText(activity.getApplicationContext(), "别乱输入    -_-! ", Toast.LENGTH_LONG)
                    .show();
        } else {
            activity.lineIndex = temp;
            // The typed number is 1-based, so entering 5 selects index 4 and shows "5 / 20".
            activity.currentIndex = activity.lineIndex - 1;
            activity.sentenceIndexText.setText(activity.currentIndex + 1 + " / " + activity.segmentCount);
            activity.player.seekTo(activity.segmentTimes[activity.currentIndex]);
            activity.startTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]));
            // The upper bound above keeps currentIndex at most segmentCount - 2, so currentIndex +
            // 1 stays within the segment range.
            activity.endTimeText.setText( edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
            if (activity.currentIndex == 0) {
                activity.upText.setText("");
            } else {
                activity.upText.setText(activity.sentences[activity.currentIndex - 1]);
            }
            activity.lrcEdit.setText(activity.sentences[activity.currentIndex]);
            // originalSentence records the loaded text so a later step can tell whether the user
            // edited it.
            activity.originalSentence = activity.sentences[activity.currentIndex];
            activity.downText.setText(activity.sentences[activity.currentIndex + 1]);
            // segmentEndTime now marks where the chosen segment ends, the start of the following
            // one.
            activity.segmentEndTime = activity.segmentTimes[activity.currentIndex + 1];
            activity.rangeText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex]) + "--" + edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1]));
            activity.fuduLengthText.setText(edictlrc.formatTime(activity.segmentTimes[activity.currentIndex + 1] - activity.segmentTimes[activity.currentIndex]));
            if (activity.player.isPlaying() == false) {
                activity.player.start();
            }
        }
    }
}
