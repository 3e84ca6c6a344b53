/*
 * Handles the intro's start button by hiding the pages and indicators, showing the animation panel
 * over a new background and sliding its left and right halves out.
 */
package com.milenor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class StartButtonClickListener implements View.OnClickListener {
	final NewActivity activity;
	
	StartButtonClickListener(NewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// Clicks from other view ids fall through with no effect.
		switch(view.getId()) {
		case R.id.startBtn:
			// 模拟动画
			activity.scrollLayout.setVisibility(View.GONE);
			activity.indicatorLayout.setVisibility(View.GONE);
			activity.animLayout.setVisibility(View.VISIBLE);

			activity.mainLayout.setBackgroundResource(R.drawable.w01);
			Animation leftOutAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate_left);
			Animation rightOutAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate_right);

			activity.leftLayout.setAnimation(leftOutAnimation);
			activity.rightLayout.setAnimation(rightOutAnimation);
			
			// Only the left animation gets a listener, so its end alone finishes the activity.
			leftOutAnimation.setAnimationListener(new StartAnimationListener(this));
			break;
		}
	}
}
