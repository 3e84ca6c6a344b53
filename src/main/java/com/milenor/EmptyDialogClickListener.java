/*
 * Dialog button listener whose click does nothing; it keeps the Mp9Activity reference but never
 * reads it.
 */
package com.milenor;

import android.content.DialogInterface;

final class EmptyDialogClickListener
    implements DialogInterface.OnClickListener
{
    final Mp9Activity activity;

    EmptyDialogClickListener(Mp9Activity mp9activity)
    {
        super();
        activity = mp9activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
