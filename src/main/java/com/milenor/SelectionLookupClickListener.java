package com.milenor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard and passes the editor's selected text, or the word at the cursor,
 * to lookUpWord.
 */
final class SelectionLookupClickListener implements View.OnClickListener {
    final edictlrc activity;

    SelectionLookupClickListener(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.cursorPos = activity.lrcEdit.getSelectionStart();
        activity.selectionEnd = activity.lrcEdit.getSelectionEnd();
        // With an empty selection the word around the cursor is looked up.
        if (activity.cursorPos == activity.selectionEnd) {
            activity.wordAtCursor();
        } else {
            activity.word = activity.lrcEdit.getText().subSequence(activity.cursorPos, activity.selectionEnd).toString();
        }

        if (activity.word.length() != 0) {
            final InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            manager.hideSoftInputFromWindow(activity.lrcEdit.getWindowToken(), 0);

            edictlrc.lookUpWord(activity, activity.word);

        }
    }
}
