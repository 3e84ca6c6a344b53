/*
 * Holds a file-list row's label and icon so recycled rows can skip repeated view lookups.
 */
package com.milenor;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	TextView label;
	ImageView icon;
}
