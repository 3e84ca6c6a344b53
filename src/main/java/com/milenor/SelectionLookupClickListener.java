package com.milenor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard and passes the editor's selected text to lookupWord.
 */
final class SelectionLookupClickListener implements View.OnClickListener {
    final edictlrc activity;

    SelectionLookupClickListener(final edictlrc activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.selectionStart = activity.editText.getSelectionStart();
        activity.selectionEnd = activity.editText.getSelectionEnd();
        // With an empty selection only the hint is shown, and selectedText keeps its earlier value
        // for the check below.
        if (activity.selectionStart == activity.selectionEnd) {
            activity.showSelectionHint();
        } else {
            activity.selectedText = activity.editText.getText().subSequence(activity.selectionStart, activity.selectionEnd).toString();
        }

        if (activity.selectedText != "") {
            final InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            manager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);

            edictlrc.lookupWord(activity, activity.selectedText);

        }
    }
}
