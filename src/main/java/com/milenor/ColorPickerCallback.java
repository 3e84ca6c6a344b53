/*
 * Single-method callback that ColorPickerView calls with the chosen ARGB colour.
 */
package com.milenor;

/**
 * Receives the colour picked in ColorPickerView.
 */
interface ColorPickerCallback {
	void onColorSelected(int color);
}
