/*
 * Reacts to the intro's exit animation. When it starts, the main layout's background switches to
 * the bgColor resource. When it ends, both sliding panels are hidden, the intro activity finishes
 * and a zoom-out transition is applied.
 */
package com.milenor;

import android.view.View;
import android.view.animation.Animation;

final class StartAnimationListener implements Animation.AnimationListener {
    final StartButtonClickListener clickListener;

	StartAnimationListener(final StartButtonClickListener clickListener) {
        this.clickListener = clickListener;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
        clickListener.activity.leftLayout.setVisibility(View.GONE);
        clickListener.activity.rightLayout.setVisibility(View.GONE);
        // The transition is set right after finish so it applies to leaving this screen.
        clickListener.activity.finish();
        clickListener.activity.overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
        clickListener.activity.mainLayout.setBackgroundColor(clickListener.activity.getResources().getColor(R.color.bgColor));
	}
}
