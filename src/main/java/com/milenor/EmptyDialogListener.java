/*
 * Dialog click listener that ignores which button was pressed and changes nothing in the activity
 * or dialog.
 */
package com.milenor;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    final edictlrc activity;
    
    EmptyDialogListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
