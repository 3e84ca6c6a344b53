/*
 * Shows seek bar feedback in progressText: the raw progress value followed by "%" while it
 * changes, a dragging notice when touch starts, and nothing further on release.
 */
package com.milenor;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final edictlrc activity;
    
    SeekBarListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        activity.progressText.setText(progress + "%");
        
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.progressText.setText("拖动中...");
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
    
}
