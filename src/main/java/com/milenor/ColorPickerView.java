/*
 * Draws a hue ring and a centre circle at the fixed size the dialog passes in, ignoring the
 * layout's measure specs. onTouchEvent and onDraw share centerPaint: a touch on the ring recolours
 * it and invalidates, and a release in the centre reports that colour through dialog.listener.
 */
package com.milenor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour ring with a circle in its centre. Touching the ring gives the centre the colour under
 * the finger; lifting the finger in the centre hands that colour to the dialog's listener and
 * closes the dialog.
 */
final class ColorPickerView extends View {
	// Round the ring clockwise from the right: red, magenta, blue, cyan, green, yellow, red.
	private static final int[] colors = { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
			0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };
	private final ColorPickerDialog dialog;
	private final int height;
	private final int width;
	private final float ringRadius;
	private final float centerRadius;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	ColorPickerView(ColorPickerDialog dialog, Context context, int height, int width) {
		super(context);
		this.dialog = dialog;
		this.height = height;
		this.width = width;
		// At 400×400 the stroke is 50, the ring radius 150 and the centre radius 50; the stroke
		// straddles the radius, so the ring spans 125 to 175 from the centre.
		float stroke = Math.min(height, width) / 8f;
		ringRadius = Math.min(height, width) / 2f - stroke;
		centerRadius = ringRadius / 3f;
		// Centred at 0,0 because onDraw translates the canvas to the view's centre before drawing.
		ringPaint.setShader(new SweepGradient(0, 0, colors, null));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		centerPaint.setColor(colors[0]);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.translate(width / 2f, height / 2f);
		canvas.drawCircle(0, 0, ringRadius, ringPaint);
		canvas.drawCircle(0, 0, centerRadius, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - width / 2f;
		float y = event.getY() - height / 2f;
		if (Math.hypot(x, y) <= centerRadius) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dialog.listener.onColorSelected(centerPaint.getColor());
				dialog.dismiss();
			}
		} else {
			// The angle, as a fraction of a full turn, picks the colour between two of colors.
			float unit = (float) (Math.atan2(y, x) / (2 * Math.PI));
			// atan2 returns -π to π, so negative fractions are shifted into the range 0 to 1.
			if (unit < 0) {
				unit += 1;
			}
			centerPaint.setColor(colorAt(unit));
			invalidate();
		}
		return true;
	}

	private static int colorAt(float unit) {
		// For unit 0.25, p is 1.5, so i is 1 and the colour lies halfway from magenta to blue:
		// rgb(128, 0, 255).
		float p = unit * (colors.length - 1);
		int i = (int) p;
		// Only a unit of 1.0 lands on the last index, which has no next colour to mix with.
		if (i >= colors.length - 1) {
			return colors[colors.length - 1];
		}
		p -= i;
		int c0 = colors[i];
		int c1 = colors[i + 1];
		return Color.rgb(mix(Color.red(c0), Color.red(c1), p),
				mix(Color.green(c0), Color.green(c1), p), mix(Color.blue(c0), Color.blue(c1), p));
	}

	private static int mix(int a, int b, float p) {
		return a + Math.round(p * (b - a));
	}
}
