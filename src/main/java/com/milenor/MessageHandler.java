/*
 * Dispatches messages for Mp9Activity: code 1001 scrolls to the activity's currentLine, code 1002
 * starts the delay timer with sleepTime, and every other code is ignored.
 */
package com.milenor;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{
    final Mp9Activity activity;

    MessageHandler(Mp9Activity mp9activity)
    {
        super();
        activity = mp9activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1001: 
            activity.scrollToLine(activity.currentLine);
            break;

        case 1002: 
            // A sleepTime of 0 means no timer is started.
            if(activity.sleepTime != 0)
            {
                activity.startDelayTimer(activity.sleepTime);
                return;
            }
            break;
        }
    }
}
