/*
 * Dialog that builds a ColorPickerView sized from the display and shows it as its whole content.
 * It keeps the caller's listener and a fixed request code in package-visible fields, where code
 * that holds the dialog can reach them.
 */
package com.milenor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;

/**
 * Dialog displaying a color picker view.
 */
public final class ColorPickerDialog extends Dialog {

	private final boolean autoDismiss = true;
	private final String logTag = "ColorPicker";
	Context context;
	ColorPickerCallback listener;
	int requestCode;
	private String title;

	/**
	 * Initializes a color picker dialog.
	 *
	 * @param context Context used to create the dialog.
	 * @param title Title of the dialog.
	 * @param listener Listener that will be notified when a color has been selected.
	 */
	public ColorPickerDialog(Context context,  String title, ColorPickerCallback listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.requestCode = 123456;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		// Half the display height and 70% of its width, truncated; a 1280 by 720 display gives 640
		// and 504.
		int height = (int) (display.getHeight() * 0.50f);
		int width = (int) (display.getWidth() * 0.70f);
		ColorPickerView view = new ColorPickerView(this, context, height, width);
		setContentView(view);
		this.setTitle(this.title);
	}
}
