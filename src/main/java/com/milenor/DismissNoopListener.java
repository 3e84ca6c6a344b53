/*
 * Dialog click listener with an empty handler, so a click on its button changes no state in the
 * activity.
 */
package com.milenor;

import android.content.DialogInterface;

final class DismissNoopListener implements DialogInterface.OnClickListener {
    final edictlrc activity;
    
    DismissNoopListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 什么操作都没有.
    }
}
