/*
 * Child i is laid out i widths from the left, and scrolling moves the whole strip.
 * onInterceptTouchEvent hands a drag to onTouchEvent, which follows the finger and on release
 * calls snapToPage; that starts the Scroller, computeScroll steps it each frame, and the listener
 * hears the chosen page.
 */
package com.milenor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager. The children are pages one view wide, side by side; a drag moves them and on
 * release they snap to the nearest page, or to the next one in a fling's direction.
 */
public class MyScrollLayout extends ViewGroup {
	/**
	 * In pixels per second, since the velocity below is computed per 1000 ms.
	 */
	private static final int FLING_VELOCITY = 600;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float lastX;
	private int currentPage;
	/**
	 * Must be set before the first release, as snapToPage calls it without a check.
	 */
	private PageSelectListener pageSelectListener;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public final void setPageSelectListener(PageSelectListener listener) {
		pageSelectListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	// A horizontal move past the touch slop is taken from the child (the start button).
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			lastX = event.getX();
		// The lastX stored here from the down event is the reference for the drag, since
		// onTouchEvent never sees that down once a child has taken it.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - lastX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging 30 px left makes lastX - x equal 30, so the scroll offset grows by 30.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			// Rounds to the nearest page: width 480 and scroll 250 give (250 + 240) / 480 = 1.
			int page = (getScrollX() + getWidth() / 2) / getWidth();
			// A fast rightward fling goes back one page from currentPage, not from the rounded
			// page.
			if (velocity > FLING_VELOCITY)
				page = currentPage - 1;
			else if (velocity < -FLING_VELOCITY)
				page = currentPage + 1;
			snapToPage(page);
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		// Clamping keeps a fling past either end on the first or last page.
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = currentPage * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
		pageSelectListener.selectPage(currentPage);
	}
}
