/*
 * Advances the text owner one page. firstLine moves forward by linesPerPage, and the lines from
 * there are joined into pageText, each as "<number> text" followed by @, then shown from the top.
 */
package com.milenor;

import android.util.Log;
import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final text owner;
	private final int lastLine;
	private final String[] lines;

	NextPageClickListener(text owner, int paramInt,
			String[] paramArrayOfString) {
		this.owner = owner;
		lastLine = paramInt;
		lines = paramArrayOfString;
	}

	public final void onClick(View paramView) {
		if (owner.firstLine + owner.linesPerPage * 2 <= lastLine + 2) {
			owner.firstLine += owner.linesPerPage;
			owner.pageText = "";
			for (int i = owner.firstLine;; i++) {
				if (i >= owner.firstLine + owner.linesPerPage) {
					owner.showText(owner.pageText);
					owner.scrollView.scrollTo(0, 0);
					return;
				}
				// Line numbers are 1-based, so line i comes from lines[i - 1], and the partial
				// branch reads up to lines[lastLine].
				owner.pageText = owner.pageText + "<" + i + "> " + lines[i - 1] + "@";
			}
		} else if (owner.firstLine + owner.linesPerPage < lastLine + 2) {
			owner.firstLine += owner.linesPerPage;
			owner.pageText = "";
			for (int j = owner.firstLine;; j++) {
				if (j >= lastLine + 2) {
					owner.showText(owner.pageText);
					owner.scrollView.scrollTo(0, 0);
					return;
				}
				owner.pageText = owner.pageText + "<" + j + "> " + lines[j - 1] + "@";
			}
		} else {
			Log.e("lastone", String.valueOf(lastLine));
		}
	}
}
