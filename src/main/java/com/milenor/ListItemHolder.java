/*
 * Groups a list row's layout and text view in one holder object.
 */
package com.milenor;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ListItemHolder {
    LinearLayout layout;
    TextView textView;
    
    ListItemHolder() {
        // Empty Constructor
    }
}
