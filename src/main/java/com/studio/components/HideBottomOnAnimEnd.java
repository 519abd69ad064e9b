/*
 * When the slide-out animation ends, clears the panel's animating flag and sets its bottom layout
 * to GONE, so the layout stays hidden after the final frame.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class HideBottomOnAnimEnd implements Animation.AnimationListener {

	final SlidingPanel panel;
	
	HideBottomOnAnimEnd(SlidingPanel panel)
	{
		this.panel = panel;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		panel.animating = false;
		panel.bottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
