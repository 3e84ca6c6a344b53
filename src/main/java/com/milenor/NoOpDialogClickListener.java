/*
 * Built with an Mp9Activity like the other listeners, but onClick ignores both the dialog and the
 * index of the pressed button.
 */
package com.milenor;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing. The dialog closes through its default button
 * behaviour.
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  NoOpDialogClickListener(Mp9Activity activity) {
	  this.activity=activity;
  }

final Mp9Activity activity;
  public final void onClick(final DialogInterface dialog, final int which) {
    // No-op
  }
}
