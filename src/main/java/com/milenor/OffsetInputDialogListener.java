/*
 * Reads a step size in milliseconds from a dialog; a positive value becomes the activity's
 * offsetMs, which the time-adjust buttons add or subtract, and is saved to the xuexijilu
 * preferences under edictlrcpianyi.
 */
package com.milenor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

final class OffsetInputDialogListener implements DialogInterface.OnClickListener {
    final edictlrc activity;
    private final EditText input;
    
    OffsetInputDialogListener(edictlrc activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int temp;
        try {
            temp = Integer.parseInt(input.getText().toString());
        } catch (NumberFormatException e) {
            // 非数字输入按无效输入处理
            temp = 0;
        }
        // Zero, negative numbers and unparsable text (mapped to 0) are refused with a toast and
        // leave offsetMs unchanged; "250" sets 250 ms.
        if (temp > 0) {
            activity.offsetMs = temp;

            SharedPreferences delay = activity.getSharedPreferences("xuexijilu", Context.MODE_PRIVATE);
            SharedPreferences.Editor delayEditor = delay.edit();
            delayEditor.putInt("edictlrcpianyi", activity.offsetMs);
            // commit is synchronous, so the value is stored before the confirmation toast appears.
            delayEditor.commit();

            Toast.makeText(activity.getApplicationContext(), "加减偏移量为：" + activity.offsetMs + " 毫秒",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "别乱输入    -_-! ", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
