/*
 * Clickable word span for a text owner. Tapping it sends the word to the dictionary named by
 * dictName through an implicit search intent, or copies it when dictName is none.
 */
package com.milenor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class TextDictSpan extends ClickableSpan {
	final text owner;
	private String word;

	TextDictSpan(text owner, String paramString) {
		this.owner = owner;
		this.word = paramString;
	}

	public final void onClick(View paramView) {
		Log.e(owner.dictName, owner.dictName);
		// With "none", the word is copied only when youDaoInstalled is set. Otherwise a toast asks for
		// a dictionary to be installed.
		if (owner.dictName.equals("none")) {
			if (owner.youDaoInstalled) {
				Log.e("copyText", word);
				text.copyToClipboard(owner.getApplicationContext(), word);
				return;
			}
			Toast.makeText(owner.getApplicationContext(), "请安装第三方离线词典，"
					+ "选择对应的词典！才可以翻译.推荐安装有道词典哦。这个版本支持了哦。", Toast.LENGTH_LONG).show();
			return;
		}
		Log.e("jayce", word);
		Intent localIntent = new Intent();
		// For dictName colordict, the action is colordict.intent.action.SEARCH, with the word in
		// EXTRA_QUERY.
		localIntent.setAction(owner.dictName + ".intent.action.SEARCH");
		localIntent.putExtra("EXTRA_QUERY", word);
		try {
			owner.startActivity(localIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(owner.getApplicationContext(), "请安装第三方离线词典，"
					+ "选择对应的词典！才可以翻译.推荐安装有道词典哦。这个版本支持了哦。", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Draws the word in a fixed blue with no underline.
	 */
	public final void updateDrawState(TextPaint paramTextPaint) {
		paramTextPaint.setColor(Color.parseColor("#034198"));
		paramTextPaint.setUnderlineText(false);
	}
}
