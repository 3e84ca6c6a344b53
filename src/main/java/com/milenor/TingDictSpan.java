/*
 * Clickable word span for a ting owner. It sends the tapped word to the chosen dictionary app
 * through a search intent, or copies it when dictName is none.
 */
package com.milenor;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class TingDictSpan extends ClickableSpan {
	final ting owner;
	private String word;

	TingDictSpan(ting owner, String paramString) {
		this.owner = owner;
		this.word = paramString;
	}

	public final void onClick(View paramView) {
		Log.e(owner.dictName, owner.dictName);
		// With "none", the word is copied only when youDaoInstalled is set. Otherwise a toast asks for
		// a dictionary.
		if (owner.dictName.equals("none")) {
			if (owner.youDaoInstalled) {
				Log.e("copyText", word);
				ting.copyToClipboard(owner.getApplicationContext(), word);
				return;
			}
			Toast.makeText(owner.getApplicationContext(), "请安装第三方离线词典，"
					+ "选择对应的词典！才可以翻译.推荐安装有道词典哦。这个版本支持了哦。", Toast.LENGTH_LONG).show();
			return;
		}
		Log.e("jayce", word);
		// Any exception from building or starting the intent, including a missing dictionary app,
		// is caught and dropped. Unlike the text owner's span, no prompt appears.
		try {
			Intent localIntent = new Intent();
			localIntent.setAction(owner.dictName + ".intent.action.SEARCH");
			localIntent.putExtra("EXTRA_QUERY", word);
			owner.startActivity(localIntent);
		} catch (Exception localException) {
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
