/*
 * When the slide-in animation ends, clears the panel's animating flag and makes its bottom layout
 * VISIBLE, leaving the bottom panel shown after showPanels animates it in.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class ShowBottomOnAnimEnd implements Animation.AnimationListener {

	final SlidingPanel panel;
	
	ShowBottomOnAnimEnd(SlidingPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		panel.animating = false;
		panel.bottomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
