/*
 * Callback through which a scrolling layout reports the index of the page now shown.
 */
package com.milenor;

public interface PageSelectListener {
	void selectPage(int page);
}
