/*
 * Applies a repeat count typed into a dialog's text field. A positive int becomes the
 * Mp9Activity's repeatCount and is saved under "fuduchisu" in "xuexijilu", the same key the
 * settings screen reads and writes. Zero, negative or unparsable input only shows a long toast.
 */
package com.milenor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

final class ReplayTimesClickListener
    implements DialogInterface.OnClickListener
{
    final Mp9Activity activity;
    private final EditText inputField;

    ReplayTimesClickListener(Mp9Activity mp9activity, EditText edittext)
    {
        super();
        activity = mp9activity;
        inputField = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        SharedPreferences.Editor editor;
        int j;
        try
        {
            // Input such as "abc", an empty field or "9999999999" throws here and falls back to 0.
            // The check below rejects 0, so repeatCount keeps its old value.
            j = Integer.parseInt(inputField.getText().toString());
        }
        catch(NumberFormatException e)
        {
            // 非数字或超出范围时按无效输入处理
            j = 0;
        }
        if(j > 0)
        {
            // The field is set before saving, so the toast shows the same value that was stored.
            activity.repeatCount = j;
            editor = activity.getSharedPreferences("xuexijilu", Context.MODE_PRIVATE).edit();
            editor.putInt("fuduchisu", activity.repeatCount);
            editor.commit();
            Toast.makeText(activity.getApplicationContext(), "\u590D\u8BFB\u6B21\u6570\u4E3A\uFF1A" + activity.repeatCount + " \u6B21", Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(activity.getApplicationContext(), "\u4F60\u8BBE\u7F6E\u7684\u590D\u8BFB\u6B21\u6570\u65E0\u6548\uFF01\n\u590D\u8BFB\u6B21\u6570\u8303\u56F4\uFF1A\uFF081~21\u4EBF\uFF09\u6B21    -_-! ", Toast.LENGTH_LONG).show();
        }
    }
}
