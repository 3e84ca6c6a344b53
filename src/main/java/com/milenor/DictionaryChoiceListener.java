/*
 * Handles a pick from a five-item dictionary list: the chosen position sets the activity's
 * dictionary index and name, both are written to the xuexijilu preferences, and the dialog then
 * closes.
 */
package com.milenor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DictionaryChoiceListener implements DialogInterface.OnClickListener {
    final edictlrc activity;
    
    DictionaryChoiceListener(edictlrc activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A position outside 0–4 leaves the previous index and name in place, and those are saved
        // again unchanged.
        switch (which) {
        case 0:
            activity.dictIndex = 0;
            activity.dictName = "none";
            break;
        case 1:
            activity.dictIndex = 1;
            activity.dictName = "remwordfour";
            break;
        case 2:
            activity.dictIndex = 2;
            activity.dictName = "colordict";
            break;
        case 3:
            activity.dictIndex = 3;
            activity.dictName = "bluedict";
            break;
        case 4:
            activity.dictIndex = 4;
            activity.dictName = "mdict";
            break;
        }

        SharedPreferences dictid = activity.getSharedPreferences("xuexijilu", Context.MODE_PRIVATE);
        SharedPreferences.Editor dictidEditor = dictid.edit();

        dictidEditor.putString("dictsearch", activity.dictName);
        dictidEditor.putInt("dictint", activity.dictIndex);
        // commit writes synchronously, so the stored choice is in place before the dialog is
        // dismissed.
        dictidEditor.commit();

        dialog.dismiss();
    }
    

}
