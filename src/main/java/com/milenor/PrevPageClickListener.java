/*
 * Steps the text owner back one page. It rebuilds pageText from line firstLine to firstLine +
 * linesPerPage - 1 in the same format as the next-page handler.
 */
package com.milenor;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
	final text owner;
	private final String[] lines;

	PrevPageClickListener(text owner, String[] paramArrayOfString) {
		this.owner = owner;
		lines = paramArrayOfString;
	}

	public final void onClick(View paramView) {
		owner.scrollView.scrollTo(0, 0);
		// The new start must be positive: with linesPerPage 4, firstLine 5 goes to 1, but a
		// firstLine of 4 or less leaves the page unchanged.
		if ((owner.firstLine - owner.linesPerPage > 0)) {
			owner.firstLine -= owner.linesPerPage;
			owner.pageText = "";
			for (int i = owner.firstLine;; i++) {
				if (i >= owner.firstLine + owner.linesPerPage) {
					owner.showText(owner.pageText);
					return;
				}
				owner.pageText = owner.pageText + "<" + i + "> " + lines[i - 1] + "@";
			}
		}
	}
}
