/*
 * Opens the mlist screen for a result with request code 1, passing a bundle whose "sname" and
 * "spath" extras hold the literal strings "name" and "path". The reply arrives later through the
 * activity's onActivityResult.
 */
package com.milenor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenListClickListener implements View.OnClickListener {
    final Mp9Activity activity;

    OpenListClickListener(final Mp9Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Bundle bundle = new Bundle();  //实例化Bundle
        bundle.putString("sname", "name");  //使用putString方法保存键值对
        bundle.putString("spath", "path");

        final Intent intent = new Intent(activity, mlist.class);
        intent.putExtras(bundle);  //保存Bundle
        activity.startActivityForResult(intent, 1);
    }
}
