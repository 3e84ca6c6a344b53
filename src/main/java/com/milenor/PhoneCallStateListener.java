/*
 * Logs each phone call state and stops lesson playback when a call rings or is answered. In either
 * of those states a playing player is paused. If the player is not playing, a pending countdown
 * that would restart playback is cancelled and its flag is cleared.
 */
package com.milenor;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

final class PhoneCallStateListener extends PhoneStateListener {
	@Override
	public final void onCallStateChanged(final int state,final String incomingNumber) {
		Log.i("phone", "[Listener]电话号码:"+incomingNumber);
		switch(state){
			// Hanging up only logs; playback is not resumed.
			case TelephonyManager.CALL_STATE_IDLE:
				Log.i("phone", "[Listener]电话挂断:"+incomingNumber);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.i("phone", "[Listener]通话中:"+incomingNumber);
				if(Mp9Activity.player.isPlaying()) Mp9Activity.player.pause();
				else {
					if(Mp9Activity.timerRunning) {
						Mp9Activity.countdownTimer.cancel();
						Mp9Activity.timerRunning = false;
					}
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.i("phone", "[Listener]等待接电话:"+incomingNumber);
				if(Mp9Activity.player.isPlaying()) Mp9Activity.player.pause();
				else {
					if(Mp9Activity.timerRunning) {
						Mp9Activity.countdownTimer.cancel();
						Mp9Activity.timerRunning = false;
					}
				}
				break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}	
}
