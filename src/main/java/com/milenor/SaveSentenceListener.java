/*
 * Copies the edited text into the current sentence slot and saves all times and sentences through
 * saveLrc; the success toast appears only if saveLrc returns true.
 */
package com.milenor;

import android.view.View;
import android.widget.Toast;

final class SaveSentenceListener implements View.OnClickListener {
    final edictlrc activity;
    
    SaveSentenceListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // 先取回当前编辑的断句，再整体保存
        activity.sentences[activity.currentIndex] = activity.lrcEdit.getText().toString();
        // A false result returns with no toast from this listener.
        if (!activity.saveLrc(activity.segmentTimes, activity.sentences, activity.segmentCount, activity.audioPath))
            return;
        Toast.makeText(activity.getApplicationContext(), "已成功保存，记得随时保存断句信息 ", Toast.LENGTH_LONG)
                .show();
    }
}
