/*
 * Opens the setting screen with startActivityForResult and request code 0, so its reply comes back
 * to the activity's result callback under that code.
 */
package com.milenor;

import android.content.Intent;
import android.view.View;

final class OpenSettingClickListener implements View.OnClickListener {
    final Mp9Activity activity;

    OpenSettingClickListener(final Mp9Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(activity, setting.class);
        activity.startActivityForResult(intent, 0);
    }
}
